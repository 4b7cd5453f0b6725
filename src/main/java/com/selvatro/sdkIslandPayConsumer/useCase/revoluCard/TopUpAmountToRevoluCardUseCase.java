/*
 * Sends the user id, card id and amount of a RevoluCardOperations to the injected endpoint's get
 * and wraps the returned VoidEntity in a Response. The endpoint is typed as
 * WithdrawalAmountFromRevoluCardInterface, the same type the withdrawal use case takes, so both
 * calls have the same argument list.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.WithdrawalAmountFromRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardOperations;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class TopUpAmountToRevoluCardUseCase implements UseCase<TopUpAmountToRevoluCardUseCase.Request, TopUpAmountToRevoluCardUseCase.Response> {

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

    public TopUpAmountToRevoluCardUseCase(WithdrawalAmountFromRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // The amount is not checked here, so whatever value the request holds, zero included,
            // goes to the endpoint unchanged.
            voidEntity = endpoint.get(request.revoluCardOperations.userId, request.revoluCardOperations.revoluCardId, request.revoluCardOperations.amount);
        } catch (HttpException e) {
            e.printStackTrace();
            // printStackTrace runs before the rethrow, so each failure is written to standard
            // error even when a caller catches the RuntimeException.
            throw new RuntimeException(e);
        }

        Response response = new Response(voidEntity);

        return response;


    }
}
