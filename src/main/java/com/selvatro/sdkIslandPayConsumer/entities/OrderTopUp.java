/*
 * Pairs an order string with an Amount object; the constructor takes the order first, then the
 * amount.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class OrderTopUp {

    public String order;
    public Amount amount;

}
