/*
 * Pairs a user string with a pass string, and Lombok generates a (user, pass) constructor, equals,
 * hashCode and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CheckValidPassword {

    public String user;
    public String pass;

}
