/*
 * Resets a PIN during login by sending the phone, PIN token and new PIN from a ResetPinOnLogin
 * entity to the injected endpoint. The endpoint's VoidEntity answer comes back inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ResetPinLoginInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ResetPinOnLogin;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ResetPinLoginUseCase implements
        UseCase<ResetPinLoginUseCase.Request, ResetPinLoginUseCase.Response> {

    private ResetPinLoginInterface endpoint;

    public ResetPinLoginUseCase(ResetPinLoginInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        VoidEntity voidEntity;
        try {
            // The order is phone, tokenPin, newPin. A null resetPinOnLogin throws
            // NullPointerException before the call.
            voidEntity = endpoint.get(request.resetPinOnLogin.phone, request.resetPinOnLogin.tokenPin, request.resetPinOnLogin.newPin);
        } catch (HttpException e) {
            // The HttpException is printed and wrapped in a RuntimeException, so a failure reaches
            // the caller only as an exception.
            e.printStackTrace();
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
        public ResetPinOnLogin resetPinOnLogin;
        public Request(ResetPinOnLogin resetPinOnLogin) {
            this.resetPinOnLogin = resetPinOnLogin;
        }
    }
}
