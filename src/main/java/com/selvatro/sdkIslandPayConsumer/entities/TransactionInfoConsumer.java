/*
 * Serializable consumer summary; Lombok builds the four-argument constructor in field order and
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
public class TransactionInfoConsumer implements Serializable {

    private static final long serialVersionUID = -3016024562322383L;

    /**
     * Boxed Integer, so the id may be null.
     */
    public Integer consumerId;
    public String name;
    public String phone;
    public String avatar;
}
