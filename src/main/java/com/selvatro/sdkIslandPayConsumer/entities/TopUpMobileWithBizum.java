/*
 * Bundles an amount with three strings; the constructor's parameters follow field order, and no
 * no-argument constructor exists.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileWithBizum {
    public Double amount;
    public String orderReference;
    public String language;
    public String walletId;
}
