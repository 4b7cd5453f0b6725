/*
 * Pairs a transfer reference with a secret code, and Lombok generates a two-argument constructor,
 * equals, hashCode and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class BankTransferByReference {

    public String reference;
    public String secretCode;

}
