/*
 * Pairs a phone with a token, and Lombok provides a (phone, token) constructor, equals, hashCode
 * and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CheckPinReset {

    public String phone;
    public String token;
}
