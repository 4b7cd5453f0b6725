/*
 * Sends a bank account's details to the add-account endpoint and wraps whatever comes back. A
 * caller builds a Request around an Account, calls execute, and gets a Response holding the
 * endpoint's VoidEntity result. The endpoint is supplied once through the constructor and reused
 * by each call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.AddNewAccountInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class AddNewAccountUseCase implements UseCase<AddNewAccountUseCase.Request, AddNewAccountUseCase.Response>{

    public static class Request{
        public Account account;

        public Request(Account account) {
            this.account = account;
        }
    }

    public static class Response{
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    /**
     * Injected endpoint that execute dereferences on every call, so a null passed to the
     * constructor fails only when execute runs.
     */
    private AddNewAccountInterface endpoint;

    public AddNewAccountUseCase(AddNewAccountInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // Ten Account fields are passed by position, so their order must match the endpoint
            // method's parameter order; a null request or account throws NullPointerException
            // here.
            voidEntity = endpoint.get(
                    request.account.id
                    ,request.account.name
                    ,request.account.surname
                    ,request.account.alias
                    ,request.account.accounrNumber
                    ,request.account.swift
                    ,request.account.routing_number
                    ,request.account.status
                    ,request.account.bankAccountProof
                    ,request.account.isIban

            );
        }catch (HttpException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return new Response(voidEntity);

    }

}
