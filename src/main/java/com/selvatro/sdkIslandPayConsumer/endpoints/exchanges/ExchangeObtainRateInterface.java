/*
 * Declares the lookup of an exchange rate by destination currency, optional source currency and
 * amount.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeRateAmount;

public interface ExchangeObtainRateInterface {

    ExchangeRateAmount get(String currencyDestiny, String currencyOrigin, String amout) throws HttpException, RuntimeException ;
}
