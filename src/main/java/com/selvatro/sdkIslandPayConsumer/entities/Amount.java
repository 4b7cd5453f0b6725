/*
 * Holds a single nullable Double; Lombok's equals compares it with Double.equals, which treats NaN
 * as equal to itself and 0.0 as different from -0.0.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Amount of money.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Amount implements Serializable{

    private static final long serialVersionUID = 3988495917971003325L;
    public Double amount;
}
