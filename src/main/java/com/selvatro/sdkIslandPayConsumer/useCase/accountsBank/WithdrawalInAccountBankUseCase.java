/*
 * Requests a withdrawal from a wallet to a bank account. A Request wraps a
 * WithdrawalInBankAccount, and execute passes six of its fields to the injected endpoint, then
 * returns the endpoint's VoidEntity in a Response. If the HTTP call fails, the code prints the
 * stack trace and throws a RuntimeException that wraps the HttpException, so no Response is
 * produced.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.WithdrawalInAccountBankInterface;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.WithdrawalInBankAccount;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class WithdrawalInAccountBankUseCase implements UseCase<WithdrawalInAccountBankUseCase.Request, WithdrawalInAccountBankUseCase.Response> {
    public static class Request {
        public WithdrawalInBankAccount withdrawalInBankAccount;

        public Request(WithdrawalInBankAccount withdrawalInBankAccount) {
            this.withdrawalInBankAccount = withdrawalInBankAccount;
        }
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    private WithdrawalInAccountBankInterface endpoint;

    public WithdrawalInAccountBankUseCase(WithdrawalInAccountBankInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public WithdrawalInAccountBankUseCase.Response execute(WithdrawalInAccountBankUseCase.Request request) {

        VoidEntity voidEntity = null;

        try {
            // Fields go by position, consumer id first and transfer expense type last, so they
            // must stay in the endpoint's parameter order; a null request or withdrawal object
            // throws NullPointerException.
            voidEntity = endpoint.get(
                    request.withdrawalInBankAccount.consumerId,
                    request.withdrawalInBankAccount.amount,
                    request.withdrawalInBankAccount.bankAccount,
                    request.withdrawalInBankAccount.code,
                    request.withdrawalInBankAccount.walletId,
                    request.withdrawalInBankAccount.transferExpenseType

            );
        } catch (HttpException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }

        return new WithdrawalInAccountBankUseCase.Response(voidEntity);

    }

}
