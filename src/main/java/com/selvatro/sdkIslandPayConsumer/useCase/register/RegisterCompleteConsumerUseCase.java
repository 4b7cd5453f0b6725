/*
 * Finishes a registration by passing the five profile fields of a RegisterComplete entity to the
 * RegisterCompleteInterface endpoint. The returned VoidEntity comes back inside a Response. Each
 * call goes straight through to the endpoint set in the constructor, and the use case keeps no
 * state of its own.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterCompleteInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterComplete;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RegisterCompleteConsumerUseCase implements UseCase<RegisterCompleteConsumerUseCase.Request, RegisterCompleteConsumerUseCase.Response> {
    private RegisterCompleteInterface endpoint;
    public RegisterCompleteConsumerUseCase(RegisterCompleteInterface endpoint) {this.endpoint = endpoint;}

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // Address, birth date, security question list, avatar and activity are handed over as
            // stored, in this order, with no checks here. Any empty or null value reaches the
            // endpoint unchanged.
            voidEntity = endpoint.get(request.registerComplete.address, request.registerComplete.birthDate,
                    request.registerComplete.securityQuestionsList, request.registerComplete.avatar,
                    request.registerComplete.activity);
        } catch (HttpException e) {
            e.printStackTrace();
            // Only HttpException is caught and rethrown unchecked; other runtime exceptions from
            // the endpoint pass through unwrapped.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response{
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity){this.voidEntity = voidEntity;}
    }

    public static class Request{
        public RegisterComplete registerComplete;

        public Request(RegisterComplete registerComplete){this.registerComplete = registerComplete;}
    }
}
