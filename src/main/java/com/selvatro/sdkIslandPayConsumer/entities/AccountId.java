/*
 * Wraps one nullable Integer; Lombok supplies the single-argument constructor, value-based equals
 * and hashCode, and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Bank account id.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class AccountId {
    public Integer  accountId;
}
