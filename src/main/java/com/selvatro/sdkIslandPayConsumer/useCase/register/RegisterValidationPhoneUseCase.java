/*
 * Sends a phone validation code to the RegisterValidationPhoneInterface endpoint. The code and the
 * username come from a CodePhoneValidation entity, and the VoidEntity reply is wrapped in a
 * Response. Nothing is stored between calls, so one instance can serve many requests through its
 * single injected endpoint.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterValidationPhoneInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CodePhoneValidation;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RegisterValidationPhoneUseCase implements UseCase<RegisterValidationPhoneUseCase.Request, RegisterValidationPhoneUseCase.Response> {


    private RegisterValidationPhoneInterface endpoint;

    public RegisterValidationPhoneUseCase(RegisterValidationPhoneInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request Request) {
        VoidEntity voidEntity = null;
        try {
            // The entity's username goes first and its codePhoneValidation field second. That
            // field shares its name with the entity type, so the same word appears twice on this
            // line.
            voidEntity = endpoint.get(Request.codePhoneValidation.username, Request.codePhoneValidation.codePhoneValidation);
        } catch (HttpException e) {
            e.printStackTrace();
            // HTTP errors surface to the caller as RuntimeException, after the stack trace has
            // been printed.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }


    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) {this.voidEntity = voidEntity;}
    }

    public static class Request {
        public CodePhoneValidation codePhoneValidation;

        public Request(CodePhoneValidation codePhoneValidation) {this.codePhoneValidation = codePhoneValidation;}
    }
}
