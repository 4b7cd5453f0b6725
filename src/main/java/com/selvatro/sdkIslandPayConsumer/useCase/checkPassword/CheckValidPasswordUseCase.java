/*
 * Sends the user and pass from a CheckValidPassword to the injected endpoint and returns the
 * endpoint's VoidEntity in a Response. A failed HTTP call is not reported through the Response but
 * as a RuntimeException that wraps the HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.checkPassword;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.checkPassword.CheckValidPasswordInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CheckValidPassword;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CheckValidPasswordUseCase implements UseCase<CheckValidPasswordUseCase.Request, CheckValidPasswordUseCase.Response> {
    public static class Request{
        public CheckValidPassword checkValidPassword;

        public Request(CheckValidPassword checkValidPassword) {
            this.checkValidPassword = checkValidPassword;
        }
    }

    public static class Response{
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    private CheckValidPasswordInterface endpoint;

    public CheckValidPasswordUseCase(CheckValidPasswordInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // User comes before pass, matching the endpoint's parameter order; a null request or
            // CheckValidPassword throws NullPointerException.
            voidEntity = endpoint.get(
                    request.checkValidPassword.user
                    , request.checkValidPassword.pass
            );
        }catch (HttpException exception) {
            // The HttpException's stack trace is printed, then the exception is rethrown as the
            // cause of a RuntimeException, so callers see the failure only as an unchecked
            // exception.
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return new Response(voidEntity);

    }


}
