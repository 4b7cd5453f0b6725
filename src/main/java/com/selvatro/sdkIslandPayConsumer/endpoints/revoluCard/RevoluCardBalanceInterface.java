/*
 * Contract for reading a card's TotalBalance by user id and card id; it may throw HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;

public interface RevoluCardBalanceInterface {
    TotalBalance get(String userId, String revoluCardId)throws RuntimeException, HttpException;
}
