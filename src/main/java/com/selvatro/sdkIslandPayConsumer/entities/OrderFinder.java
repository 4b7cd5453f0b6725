/*
 * Lookup key for an order made of order id, call type and wallet id, passed to the generated
 * constructor in that order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class OrderFinder {

     public String OrderId;
     public String callType;
     public String walletId;



}
