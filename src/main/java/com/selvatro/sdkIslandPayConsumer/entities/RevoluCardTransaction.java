/*
 * Serializable value holder for one card transaction; Lombok builds a constructor taking id, type,
 * amount, description and create in that order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class RevoluCardTransaction implements Serializable {

    private static final long serialVersionUID = -3016024562325471L;

    public String id;
    public String type;
    public Double amount;
    public String description;
    public String create;

}
