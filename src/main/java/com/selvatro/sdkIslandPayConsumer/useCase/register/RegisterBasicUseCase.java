/*
 * Sends a basic sign-up by splitting the RegisterBasic entity held in the Request into nine
 * separate arguments for the RegisterBasicInterface endpoint. It then wraps the returned
 * VoidEntity in a Response. The endpoint is injected once through the constructor and reused on
 * every execute call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterBasicInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterBasic;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RegisterBasicUseCase implements UseCase<RegisterBasicUseCase.Request, RegisterBasicUseCase.Response> {
    private RegisterBasicInterface endpoint;

    public RegisterBasicUseCase(RegisterBasicInterface endpoint) {this.endpoint = endpoint;}

    @Override
    public Response execute(Request request) {
        // The null start value never reaches Response, because the catch path always throws;
        // Response holds whatever the endpoint returned, null included.
        VoidEntity voidEntity = null;
        try {
            // The arguments are positional, so their order must match the endpoint's parameter
            // list. A null request or registerBasic throws NullPointerException here, before any
            // call is made.
            voidEntity = endpoint.get(request.registerBasic.name, request.registerBasic.surname, request.registerBasic.pin, request.registerBasic.phone,
                    request.registerBasic.email, request.registerBasic.accept_data_grant, request.registerBasic.accept_notify_and_marketing,
                    request.registerBasic.accept_terms_and_conditions, request.registerBasic.captcha_token);
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapping the checked HttpException lets execute keep the UseCase signature with no
            // throws clause. Callers get a RuntimeException whose cause is the HTTP failure, after
            // the trace has been printed to standard error.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) { this.voidEntity = voidEntity; }
    }

    public static class Request {
        public RegisterBasic registerBasic;

        public Request(RegisterBasic registerBasic) {
            this.registerBasic = registerBasic;
        }
    }

}
