/*
 * Declares the single call that deletes a card, given its id and session token, and returns a
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.creditCards;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface CreditCardDeleteInterface {

    VoidEntity get(final String cardId, final String cardSessionToken) throws RuntimeException, HttpException;
}
