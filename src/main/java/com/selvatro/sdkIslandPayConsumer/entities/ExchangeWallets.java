/*
 * Serializable description of a transfer between an origin and a destiny wallet, each with id,
 * currency and amount, plus the rate and transfer type.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ExchangeWallets implements Serializable {

    /**
     * Static, so excluded from the generated eight-argument constructor and from equality.
     */
    private static final long serialVersionUID = -30160245623223769L;

    /**
     * Constructor arguments follow this declaration order, so reordering fields changes every
     * caller's argument order.
     */
    public String walletIdOrigin;
    public String walletCurrencyOrigin;
    public String walletAmountOrigin;
    public String rate;
    public String walletIdDestiny;
    public String walletCurrencyDestiny;
    public String walletAmountDestiny;
    public String walletTransferType;
}
