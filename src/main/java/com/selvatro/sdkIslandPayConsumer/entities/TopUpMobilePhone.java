/*
 * Holds one phone string; Lombok builds the one-argument constructor, equality and toString from
 * it.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobilePhone {
    public String phone;
}
