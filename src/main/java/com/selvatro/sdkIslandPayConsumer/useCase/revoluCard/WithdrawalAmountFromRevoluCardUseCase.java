/*
 * Sends the user id, card id and amount of a RevoluCardOperations to the injected endpoint's get
 * and wraps the returned VoidEntity in a Response. The endpoint type and the call shape match the
 * top-up use case exactly. Any HttpException is printed and rethrown as a RuntimeException
 * carrying the original as its cause.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.WithdrawalAmountFromRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardOperations;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class WithdrawalAmountFromRevoluCardUseCase implements UseCase<WithdrawalAmountFromRevoluCardUseCase.Request, WithdrawalAmountFromRevoluCardUseCase.Response> {

    public static class Request {
        public RevoluCardOperations revoluCardOperations;
        public Request(RevoluCardOperations revoluCardOperations) {
            this.revoluCardOperations = revoluCardOperations;
        }
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public WithdrawalAmountFromRevoluCardInterface endpoint;

    public WithdrawalAmountFromRevoluCardUseCase(WithdrawalAmountFromRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        // Starts as null only for definite assignment; the catch always throws, so execute returns
        // only after get has completed normally.
        VoidEntity voidEntity = null;

        try {
            voidEntity = endpoint.get(request.revoluCardOperations.userId, request.revoluCardOperations.revoluCardId, request.revoluCardOperations.amount);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(voidEntity);

        return response;

    }
}
