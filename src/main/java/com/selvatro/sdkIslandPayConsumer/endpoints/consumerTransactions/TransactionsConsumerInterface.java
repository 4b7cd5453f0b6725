/*
 * Contract for listing a user's transactions: get takes a user id, a start and end date, a limit
 * and an offset, a wallet id and transaction types, and returns the parsed list.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.consumerTransactions;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;

import java.util.List;

public interface TransactionsConsumerInterface {
    List<Transaction> get(String userId, String startDate, String endDate, Integer limit, Integer offset, String walletId, String types) throws RuntimeException, HttpException;
}
