/*
 * Serializable order snapshot with status, amount, parties, redirect URLs, refund flag and amount,
 * and currency. Lombok generates equals, hashCode, toString and a ten-argument constructor in
 * field order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class OrderInfo implements Serializable {

    /**
     * A fixed id keeps serialized forms compatible across recompiles, and changing it makes older
     * streams fail to deserialize.
     */
    private static final long serialVersionUID = -3016039522844322722L;
    public String OrderId;
    public String Status;
    public Double amount;
    public BasicMerchant basicMerchant;
    public BasicConsumer basicConsumer;
    public String redirect_url_ok;
    public String redirect_url_ko;
    public Boolean refund;
    public Double refundAmount;
    public String currency_code;

}
