/*
 * Holds one transaction record as public fields, nearly all strings, while Lombok generates a
 * constructor taking every field in declaration order plus field-wise equals, hashCode and
 * toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Transaction implements Serializable {

    /**
     * Fixed serialization version; being static, it is left out of the constructor and equality.
     */
    private static final long serialVersionUID = -3016024562322381L;

    public String transaction_id;
    public String terminal_id;
    public String source_wallet_id;
    public String source_name;
    /**
     * Amounts, rates and dates are plain strings, so any numeric or date comparison needs
     * converting first.
     */
    public String source_amount;
    public String source_currency;

    public String destination_wallet_id;
    public String destination_name;
    public String destination_amount;
    public String destination_currency;

    /**
     * A separate Amount object; equality delegates to its own equals.
     */
    public Amount amount;

    public String exchange_rate;
    public String location_id;
    public String location_name;
    public String type;
    public String sub_type;
    public String created;
    public String source_user_type;

    public String destination_user_type;
    public String description;
    public String reference_number;
    public String original_transaction_uid;

    public String fee;
}
