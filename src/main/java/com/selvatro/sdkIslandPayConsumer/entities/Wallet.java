/*
 * Serializable wallet record whose ids, currency, timestamps, balance and type are all strings.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Wallet implements Serializable {
    /**
     * Explicit value replaces the computed default, which shifts when class structure changes and
     * breaks deserialization.
     */
    private static final long serialVersionUID = -3016024562322385488L;

    public String wallet_id;
    public String profile_id;
    public String parent_wallet_id;
    public String currency_code;
    public String reference;
    public String created;
    public String modified_at;
    public String balance;
    public String wallet_type;
}
