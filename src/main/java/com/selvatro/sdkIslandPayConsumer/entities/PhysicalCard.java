/*
 * Carries a user id and a language string, which the Lombok constructor takes in that order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class PhysicalCard {

    public String userId;
    public String lang;

}
