/*
 * Pairs a nested UserId with a code string; the constructor takes the UserId first.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class VisaSecurityCreateCode {
    public UserId userId;
    public String code;
}
