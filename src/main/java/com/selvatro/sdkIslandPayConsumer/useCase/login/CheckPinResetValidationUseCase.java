/*
 * Validates a PIN reset by sending the phone and token from a CheckPinReset entity to the injected
 * endpoint. The VoidEntity it returns comes back inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.CheckPinResetValidationInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CheckPinReset;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CheckPinResetValidationUseCase implements
        UseCase<CheckPinResetValidationUseCase.Request, CheckPinResetValidationUseCase.Response> {

    private CheckPinResetValidationInterface endpoint;

    public CheckPinResetValidationUseCase(CheckPinResetValidationInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        VoidEntity voidEntity;
        try {
            // Phone comes before token in the endpoint call. A null checkPinReset throws
            // NullPointerException before any request is made.
            voidEntity = endpoint.get(request.checkPinReset.phone, request.checkPinReset.token);
        } catch (HttpException e) {
            // A failed call prints the HttpException and rethrows it as the cause of a
            // RuntimeException, so the caller learns of the failure through an exception, not
            // through the Response.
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
        public CheckPinReset checkPinReset;
        public Request(CheckPinReset checkPinReset) {
            this.checkPinReset = checkPinReset;
        }
    }
}
