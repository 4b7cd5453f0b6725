/*
 * Pairs a user id with a currency string; Lombok generates the constructor in that order, plus
 * equals, hashCode and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class AddExchangeWallets {
    public Integer userId;
    public String currency;
}
