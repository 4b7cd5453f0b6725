/*
 * Pairs a username with a phone validation code, with Lombok-generated equality and constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CodePhoneValidation {
    public String username;
    public String codePhoneValidation;
}
