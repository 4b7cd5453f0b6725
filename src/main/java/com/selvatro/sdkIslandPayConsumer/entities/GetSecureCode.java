/*
 * Pairs a phone string with a boxed Boolean flag that can be null.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class GetSecureCode {
    public String phone;
    public Boolean is_payment;
}
