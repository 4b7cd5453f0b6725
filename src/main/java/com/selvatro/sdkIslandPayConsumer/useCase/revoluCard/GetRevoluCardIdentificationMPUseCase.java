/*
 * Looks up card identification data for one user through the
 * GetRevoluCardIdentificationMPInterface endpoint. It unwraps the user id from a UserId entity and
 * returns the RevoluCardIdentificationMP result inside a Response. HTTP failures are printed to
 * standard error and rethrown as RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.GetRevoluCardIdentificationMPInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardIdentificationMP;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetRevoluCardIdentificationMPUseCase implements UseCase<GetRevoluCardIdentificationMPUseCase.Request, GetRevoluCardIdentificationMPUseCase.Response>{
    public GetRevoluCardIdentificationMPInterface endpoint;

    public GetRevoluCardIdentificationMPUseCase(GetRevoluCardIdentificationMPInterface endpoint){ this.endpoint = endpoint; }

    @Override
    public Response execute(Request request) {
        RevoluCardIdentificationMP identificationMP = null;
        try {
            // Only the inner userId value is sent, not the wrapper object. A null request.userId
            // therefore throws NullPointerException here, before any HTTP call is made.
            identificationMP = this.endpoint.get(request.userId.userId);
        } catch(HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(identificationMP);
    }

    public static class Request{
        public UserId userId;

        public Request(UserId userId){ this.userId = userId; }
    }

    public static class Response{
        /**
         * The Response field is named differently from the identificationMP local variable in
         * execute, but it holds the same object the endpoint returned.
         */
        public RevoluCardIdentificationMP revoluCardIdentificationMP;
        public Response(RevoluCardIdentificationMP revoluCardIdentificationMP){ this.revoluCardIdentificationMP = revoluCardIdentificationMP; }
    }
}
