/*
 * Declares the call that creates a mobile top-up from a phone, amounts, currencies, a rate, an
 * amount id, a destination, a range flag and an operator, and returns a VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface TopUpMobileCreateInterface {
    VoidEntity get(String phone, Double amountRequest, String localCurrency , String fxRate, String requestCurrency, String amountId,
                   String serviceDestination, Boolean openRange, String operatorId, Double amountLocal) throws RuntimeException, HttpException;

}
