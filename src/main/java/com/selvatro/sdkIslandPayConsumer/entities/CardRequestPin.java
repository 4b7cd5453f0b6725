/*
 * Wraps a single PIN string, and Lombok generates its one-argument constructor, equals, hashCode
 * and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CardRequestPin {

    public String pin;
}
