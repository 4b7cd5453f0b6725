/*
 * Pairs a rate with an amount, both strings, with Lombok-generated constructor, equality and
 * toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ExchangeRateAmount {
    public String rate;
    public String amount;
}
