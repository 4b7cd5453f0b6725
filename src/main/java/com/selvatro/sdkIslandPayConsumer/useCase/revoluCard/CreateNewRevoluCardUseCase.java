/*
 * Requests a new card for a user through the CreateNewRevoluCardInterface endpoint. It passes the
 * user id and language taken from a PhysicalCard entity and wraps the VoidEntity reply in a
 * Response. HTTP failures are printed and rethrown as RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.CreateNewRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.PhysicalCard;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CreateNewRevoluCardUseCase implements UseCase<CreateNewRevoluCardUseCase.Request, CreateNewRevoluCardUseCase.Response> {
    public CreateNewRevoluCardInterface endpoint;

    public CreateNewRevoluCardUseCase(CreateNewRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // Only userId and lang are read from PhysicalCard; any other fields it holds are not
            // sent by this call. A null physicalCard throws NullPointerException before the
            // request goes out.
            voidEntity = this.endpoint.get(request.physicalCard .userId, request.physicalCard .lang);
        } catch(HttpException e) {
            e.printStackTrace();
            // The original HttpException remains the cause of the unchecked exception.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity );
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity ) { this.voidEntity = voidEntity;}
    }

    public static class Request {
        public PhysicalCard physicalCard;

        public Request(PhysicalCard  physicalCard ) {
            this.physicalCard  = physicalCard ;
        }
    }

}
