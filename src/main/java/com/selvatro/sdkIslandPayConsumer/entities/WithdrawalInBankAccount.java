/*
 * Mutable request holder of six String fields; Lombok derives equality, hashing and toString from
 * all six fields.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class WithdrawalInBankAccount {
    public String consumerId;
    public String amount;
    public String bankAccount;
    public String code;
    public String walletId;
    public String transferExpenseType;

    /**
     * All six parameters are Strings, so swapping two at a call site compiles silently; being the
     * only constructor, it suppresses the implicit no-argument one.
     */
    public WithdrawalInBankAccount(String consumerId, String amount, String bankAccount, String code, String walletId, String transferExpenseType) {
        this.consumerId = consumerId;
        this.amount = amount;
        this.bankAccount = bankAccount;
        this.code = code;
        this.walletId = walletId;
        this.transferExpenseType = transferExpenseType;
    }
}
