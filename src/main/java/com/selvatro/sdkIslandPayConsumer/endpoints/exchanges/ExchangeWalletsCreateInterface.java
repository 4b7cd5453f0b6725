/*
 * Declares adding a wallet in a currency for the consumer with the given userId, returning an
 * empty result.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface ExchangeWalletsCreateInterface {

     VoidEntity get(Integer userId, String currency) throws RuntimeException, HttpException ;

}
