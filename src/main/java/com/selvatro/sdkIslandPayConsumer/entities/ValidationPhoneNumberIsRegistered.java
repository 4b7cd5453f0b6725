/*
 * Holds one boxed Boolean registration flag, so null is possible besides true and false.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ValidationPhoneNumberIsRegistered {
    public Boolean isRegistered;
}
