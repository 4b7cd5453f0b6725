/*
 * Carries a phone, amount, type and source and destination wallet ids, and Lombok generates a
 * constructor in this field order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CheckLimits {

    public String phone;
    /**
     * amount is the only numeric field, and as a boxed Double it may be null.
     */
    public Double amount;
    public String Type;
    public String source_wallet_id;
    public String destination_wallet_id;
}
