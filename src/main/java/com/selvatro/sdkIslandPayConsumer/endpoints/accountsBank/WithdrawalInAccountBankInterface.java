/*
 * Submits a withdrawal from amount, code, bank account, wallet id, expense type and consumer id
 * strings, returning an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface WithdrawalInAccountBankInterface {
    VoidEntity get(String amount, String code, String bankAccount, String walletId, String transferExpenseType, String consumerId) throws RuntimeException, HttpException;
}
