/*
 * Sends an edited bank account to an endpoint of the same interface type that is used for adding
 * accounts. It passes the same ten Account fields in the same order and returns the VoidEntity
 * result in a Response. The endpoint comes in through the constructor and is reused by each
 * execute call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.accountsBank;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.AddNewAccountInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditAccountUseCase implements UseCase<EditAccountUseCase.Request, EditAccountUseCase.Response>{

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
     * Typed as AddNewAccountInterface, so the edit goes through the same get signature as an add;
     * the implementation injected here decides what the call does.
     */
    private AddNewAccountInterface endpoint;

    public EditAccountUseCase(AddNewAccountInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // Argument order must match the endpoint's parameter list; a null request or account
            // throws NullPointerException.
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
