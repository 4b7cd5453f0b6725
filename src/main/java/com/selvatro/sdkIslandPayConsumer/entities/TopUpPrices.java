/*
 * Serializable holder of an amount and currency on the request side and the local side; Lombok's
 * equality and toString cover the five instance fields but not the static serialVersionUID.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpPrices  implements Serializable  {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3988495917971003685L;

    public String id;
    public Double amountRequest;
    public String currencyRequest;
    public Double amountLocal;
    public String currencyLocal;
}
