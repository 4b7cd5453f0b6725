/*
 * Returns the bank accounts that belong to the consumer with the given string id.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Account;

import java.util.List;

public interface GetAccountsListInterface {
    List<Account> get(String userId) throws RuntimeException, HttpException;
}
