/*
 * Declares the single call for withdrawing an amount from a user's card, which yields a
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface WithdrawalAmountFromRevoluCardInterface {
    VoidEntity get(String userId, String revoluCardId, Double amount) throws RuntimeException, HttpException;

}
