/*
 * Wraps one consumer id string, with Lombok-generated constructor, equality and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CreditCardUserId {
    public String consumerId;
}
