/*
 * Bundles an amount, a card string, a language, a wallet and a flag, all as nullable object types.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileWithCreditCard {
    public Double amount;
    public String hashedCard;
    public String language;
    public String walletId;
    /**
     * This is a boxed Boolean, so unboxing a null value in a condition throws
     * NullPointerException.
     */
    public Boolean tokenizedCreditCard;
}
