/*
 * Registers a user with the card service by sending four fields from a RegisterRevoluCard entity
 * to the RegisterRevoluCardInterface endpoint. It returns the RegisterInCardService reply inside a
 * Response. The single endpoint set in the constructor serves every call, and HTTP failures are
 * rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RegisterRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterInCardService;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterRevoluCard;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RegisterRevoluCardUseCase implements UseCase<RegisterRevoluCardUseCase.Request, RegisterRevoluCardUseCase.Response>{
    public RegisterRevoluCardInterface endpoint;

    public RegisterRevoluCardUseCase(RegisterRevoluCardInterface endpoint) { this.endpoint = endpoint; }

    @Override
    public Response execute(Request request) {
        RegisterInCardService registerInCardService = null;
        try {
           // User id, phone prefix, phone and language are passed in that positional order.
           // Swapping prefix and phone would still compile if both are strings, so keep this order
           // in line with the endpoint signature.
           registerInCardService = this.endpoint.get(request.registerRevoluCard .userId, request.registerRevoluCard.prefix,
                   request.registerRevoluCard.phone, request.registerRevoluCard.lang);
        } catch(HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The reply object is handed back unchanged; no field of it is read here.
        return new Response(registerInCardService);
    }

    public static class Request {
        public RegisterRevoluCard registerRevoluCard ;

        public Request(RegisterRevoluCard registerRevoluCard){ this.registerRevoluCard = registerRevoluCard; }
    }

    public static class Response {
        public RegisterInCardService registerInCardService;

        public Response(RegisterInCardService registerInCardService) { this.registerInCardService = registerInCardService; }
    }

}
