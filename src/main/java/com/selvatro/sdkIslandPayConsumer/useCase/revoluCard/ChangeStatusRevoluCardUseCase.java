/*
 * Changes the status of one card by passing a user id, a card id and the new status from a
 * RevoluCardChangeStatus entity to the ChangeStatusRevoluCardInterface endpoint. It returns the
 * VoidEntity reply inside a Response and turns HTTP failures into unchecked exceptions.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.ChangeStatusRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardChangeStatus;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ChangeStatusRevoluCardUseCase implements UseCase<ChangeStatusRevoluCardUseCase.Request, ChangeStatusRevoluCardUseCase.Response> {
    /**
     * The field is public and not final, so it can be replaced after construction; execute uses
     * whichever endpoint is set at the moment it runs.
     */
    public ChangeStatusRevoluCardInterface endpoint;

    public ChangeStatusRevoluCardUseCase(ChangeStatusRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // User id, card id and status are forwarded positionally in that order. The status
            // value goes through as given, and nothing here checks which statuses are allowed.
            voidEntity = this.endpoint.get(request.revoluCardChangeStatus.userId, request.revoluCardChangeStatus.revoluCardId, request.revoluCardChangeStatus.status);
        } catch(HttpException e) {
            e.printStackTrace();
            // Only HttpException is wrapped; any other exception from the endpoint propagates as
            // it is.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Request {
        public RevoluCardChangeStatus revoluCardChangeStatus;

        public Request(RevoluCardChangeStatus revoluCardChangeStatus) {
            this.revoluCardChangeStatus = revoluCardChangeStatus;
        }
    }
    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity ) { this.voidEntity = voidEntity;}
    }

}
