/*
 * Pairs a terms-acceptance flag with an activity string; Lombok generates the two-argument
 * constructor, equals, hashCode and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class AcceptTermsAndConditions {
    public Boolean acceptTermsAndConditions;
    public String activity;
}
