/*
 * Serializable holder of a merchant's id, name and avatar, with a Lombok constructor taking
 * (merchId, name, avatar).
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 *Class for store basic info
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class BasicMerchant implements Serializable {

    /**
     * The explicit serialVersionUID keeps serialized forms compatible as long as it stays
     * unchanged.
     */
    private static final long serialVersionUID = -30160245623221678L;

    public Integer merchId;
    public String name;
    public String avatar;

}
