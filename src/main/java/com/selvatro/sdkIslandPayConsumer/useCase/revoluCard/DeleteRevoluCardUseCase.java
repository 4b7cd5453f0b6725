/*
 * Deletes one card through the DeleteRevoluCardInterface endpoint. It takes the user id and card
 * id from a RevoluCardRequest entity and returns the VoidEntity reply inside a Response.
 * HttpException is printed and rethrown unchecked, so execute declares no checked exceptions.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.DeleteRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class DeleteRevoluCardUseCase implements UseCase<DeleteRevoluCardUseCase.Request, DeleteRevoluCardUseCase.Response> {
    public DeleteRevoluCardInterface endpoint;

    public DeleteRevoluCardUseCase(DeleteRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // The user id is passed before the card id, matching the endpoint's parameter order.
            // Both come from the same entity, which is also the request type used by the balance
            // lookup.
            voidEntity = this.endpoint.get(request.revoluCardRequest.userId, request.revoluCardRequest.revoluCardId);
        } catch(HttpException e) {
            e.printStackTrace();
            // A failed call never produces a Response; the caller gets a RuntimeException instead.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Request {
        public RevoluCardRequest revoluCardRequest;

        public Request(RevoluCardRequest revoluCardRequest) {
            this.revoluCardRequest = revoluCardRequest;
        }
    }
    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity ) { this.voidEntity = voidEntity;}
    }

}
