/*
 * Wraps a single refund code reference string in the public field refundCodeReferende, with Lombok
 * equality and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class RefundCodeReference {

    public String refundCodeReferende;

}
