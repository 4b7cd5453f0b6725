/*
 * Serializable merchant summary; Lombok builds the three-argument constructor in field order and
 * field-wise equality.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TransactionInfoMerchant implements Serializable {

    private static final long serialVersionUID = -3016024562322384L;

    /**
     * Boxed Integer, so the id may be null.
     */
    public Integer merchantId;
    public String name;
    public String logo;
}
