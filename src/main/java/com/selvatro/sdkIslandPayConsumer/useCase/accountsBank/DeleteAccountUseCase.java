/*
 * Deletes a bank account by its id. Execute takes accountId from the request's AccountId, hands it
 * to the injected endpoint, and returns the endpoint's VoidEntity inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.DeleteAccountInterface;
import com.selvatro.sdkIslandPayConsumer.entities.AccountId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class DeleteAccountUseCase implements UseCase<DeleteAccountUseCase.Request, DeleteAccountUseCase.Response> {

    public static class Request {
        public AccountId account;

        public Request(AccountId account) {
            this.account = account;
        }
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    private DeleteAccountInterface endpoint;


    public DeleteAccountUseCase(DeleteAccountInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // Only the accountId field of the request is sent; a null request or null AccountId
            // throws NullPointerException before the endpoint is reached.
            voidEntity = endpoint.get(
                    request.account.accountId
            );
        } catch (HttpException exception) {
            // The stack trace is printed and the checked HttpException is rethrown wrapped in a
            // RuntimeException, so a failed call never returns a Response.
            exception.printStackTrace();
            throw new RuntimeException(exception);

        }
        return new Response(voidEntity);
    }
}
