/*
 * Fetches the bank accounts for a user. Execute unwraps the user id from the request's UserId,
 * asks the injected endpoint for the list, and returns that list in a Response without filtering
 * it.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.GetAccountsListInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class GetAccountsListUseCase implements UseCase<GetAccountsListUseCase.Request, GetAccountsListUseCase.Response>{

    public static class Request{
        public UserId userId;

        public Request(UserId userId) {
            this.userId = userId;
        }
    }

    public static class Response{
        public List<Account> accountList;

        public Response(List<Account> accountList) {
            this.accountList = accountList;
        }
    }

    private GetAccountsListInterface endpoint;

    public GetAccountsListUseCase(GetAccountsListInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        // Left unassigned at declaration because the catch block always throws, so the return
        // below is reached only when the endpoint call succeeded.
        List<Account> accountList;

        try {
            // A null request or UserId throws NullPointerException here; a null list from the
            // endpoint is passed through as is.
            accountList = endpoint.get(request.userId.userId);
        }catch (HttpException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return new Response(accountList);

    }

}
