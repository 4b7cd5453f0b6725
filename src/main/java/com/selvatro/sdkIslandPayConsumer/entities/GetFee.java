/*
 * Groups a wallet id, an amount and a fee type, all strings, with Lombok equality.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class GetFee {
    public String wallet_id;
    public String amount;
    public String fee_type;
}
