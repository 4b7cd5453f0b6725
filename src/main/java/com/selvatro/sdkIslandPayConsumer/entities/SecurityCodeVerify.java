/*
 * Value holder of a username, a security code and a type; the constructor takes them in that
 * order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class SecurityCodeVerify {

    public String username;
    public String security_code;
    public String type;

}
