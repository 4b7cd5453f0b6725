/*
 * Declares the call with no arguments that returns the consumer's stored credit cards as a list.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.creditCards;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;

import java.util.List;

public interface CreditCardGetListInterface {

    List<CreditCardInfo> get() throws RuntimeException, HttpException;
}
