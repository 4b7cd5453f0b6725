/*
 * Carries a currency pair and an amount as strings; constructor order is origin, destiny, amount.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ExchangeObtainRate {
    public String currencyOrigin;
    public String currencyDestiny;
    public String amount;
}
