/*
 * Serializable data holder for identifiers, amount bounds and fee values kept as strings, plus two
 * Boolean flags. Lombok's constructor takes all twelve fields in declaration order, so reordering
 * fields changes its signature.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class FeeConfiguration implements Serializable {
    private static final long serialVersionUID = -3016024562322385296L;
    public String fee_configuration_id;
    public String business_id;
    public String wallet_id;
    public String fee_type;
    public String country;
    /**
     * Bounds and fees are Strings, so comparing or adding them needs parsing first.
     */
    public String min_amount;
    public String max_amount;
    public String fixed_fee;
    public String percentual_fee;
    public String min_fee;
    public Boolean sender_assumes_fee;
    public Boolean fee_applied_to_amount;
}
