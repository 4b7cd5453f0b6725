/*
 * Pairs a prefix with a phone number; the generated constructor takes prefix first, then phone.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ValidatePhoneNumber {
    public String prefix;
    public String phone;
}
