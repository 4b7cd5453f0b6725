/*
 * Wraps a single nullable Double; Lombok derives its constructor, equality, hashing and toString
 * from it.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TotalBalance {
    public Double totalBalance;
}
