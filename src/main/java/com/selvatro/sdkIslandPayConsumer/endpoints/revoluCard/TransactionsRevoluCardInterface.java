/*
 * Contract for listing a card's transactions by user id and card id; it returns a List of
 * RevoluCardTransaction or throws HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;

import java.util.List;

public interface TransactionsRevoluCardInterface {
    List<RevoluCardTransaction> get(String userId, String revoluCardId)throws RuntimeException, HttpException;
}
