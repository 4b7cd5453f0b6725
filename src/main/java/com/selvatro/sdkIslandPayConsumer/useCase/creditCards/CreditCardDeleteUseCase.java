/*
 * Deletes a stored card. execute reads the card id and user id from the Request's CreditCardDelete
 * object, passes them to the injected endpoint and returns the endpoint's VoidEntity inside a
 * Response. An HTTP failure reaches the caller as a RuntimeException rather than a checked
 * exception.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.creditCards;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.creditCards.CreditCardDeleteInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardDelete;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CreditCardDeleteUseCase implements UseCase<CreditCardDeleteUseCase.Request, CreditCardDeleteUseCase.Response> {
    private CreditCardDeleteInterface endpoint;

    public CreditCardDeleteUseCase(CreditCardDeleteInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The card id goes first and the user id second, both from the same object. A null
            // creditCardDelete throws NullPointerException here.
            voidEntity = this.endpoint.get(request.creditCardDelete.cardId, request.creditCardDelete.userId);
        } catch (HttpException e) {
            e.printStackTrace();
            // The HttpException is kept as the cause, so a caller can recover it with getCause
            // after catching the RuntimeException.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public static class Request {
        public CreditCardDelete creditCardDelete;

        public Request(CreditCardDelete creditCardDelete) {
            this.creditCardDelete = creditCardDelete;
        }
    }
}
