/*
 * Describes a refund by code, status and amount, with a BasicMerchant; the constructor follows
 * this field order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ConsumerRefundInfo {
    public String code;
    public String status;
    public Double amount;
    public BasicMerchant basicMerchant;
}
