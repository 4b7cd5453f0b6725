/*
 * Reads a card's balance by passing the user id and card id from a RevoluCardRequest entity to the
 * RevoluCardBalanceInterface endpoint. It returns the TotalBalance result inside a Response. The
 * endpoint is a public field set by the constructor, and HTTP failures are rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardBalanceInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetRevoluCardBalanceUseCase implements UseCase<GetRevoluCardBalanceUseCase.Request, GetRevoluCardBalanceUseCase.Response> {
    public RevoluCardBalanceInterface endpoint;

    public GetRevoluCardBalanceUseCase(RevoluCardBalanceInterface endpoint) { this.endpoint = endpoint; }

    @Override
    public Response execute(Request request) {
        TotalBalance totalBalance = null;
        try {
            // It uses the same two positional arguments as the delete call, user id then card id,
            // but expects a TotalBalance back instead of a VoidEntity.
            totalBalance = this.endpoint.get(request.revoluCardRequest.userId, request.revoluCardRequest.revoluCardId);
        } catch(HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The balance object is passed on without being read or converted, so any null or empty
        // reply from the endpoint reaches the caller unchanged.
        return new Response(totalBalance);
    }

    public static class Request {
        public RevoluCardRequest revoluCardRequest;

        public Request(RevoluCardRequest revoluCardRequest) {
            this.revoluCardRequest = revoluCardRequest;
        }
    }

    public static class Response {
        public TotalBalance totalBalance;
        public Response(TotalBalance totalBalance) { this.totalBalance = totalBalance; }
    }

}
