/*
 * Value holder of ten fields for a mobile top-up; the generated constructor takes them in declared
 * order, so adding or reordering fields changes every call.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileCreate {

    public String phone;
    public Double amountRequest;
    public String fxRate;
    public String localCurrency;
    public String requestCurrency;
    public String amountId;
    public String serviceDestination;
    public Boolean openRange;
    public String operatorId;
    public Double amountLocal;

}
