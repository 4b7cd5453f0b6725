/*
 * Performs a login with a second factor by passing six fields from a LoginWithDoubleFactor entity
 * to its own endpoint, and returns the TokensStorage inside a Response. The fields are the same
 * six that LoginUseCase sends.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.LoginWithDoubleFactorInterface;
import com.selvatro.sdkIslandPayConsumer.entities.LoginWithDoubleFactor;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class LoginWithDoubleFactorUseCase implements
        UseCase<LoginWithDoubleFactorUseCase.Request, LoginWithDoubleFactorUseCase.Response> {

    private LoginWithDoubleFactorInterface endpoint;

    public LoginWithDoubleFactorUseCase(LoginWithDoubleFactorInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public LoginWithDoubleFactorUseCase.Response execute(LoginWithDoubleFactorUseCase.Request request) {
        TokensStorage tokensStorage;
        try {
            // Fields are passed as granType, clientId, clientSecret, userName, password, code. A
            // null login throws NullPointerException before the endpoint runs.
            tokensStorage = endpoint.get(request.login.granType, request.login.clientId, request.login.clientSecret, request.login.userName, request.login.password, request.login.code);
        } catch (HttpException e) {
            // On HttpException the trace is printed and the exception is rethrown as the cause of
            // a RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new LoginWithDoubleFactorUseCase.Response(tokensStorage);
    }

    public static class Response {
        public TokensStorage tokensStorage;
        public Response(TokensStorage tokensStorage) {
            this.tokensStorage = tokensStorage;
        }
    }

    public static class Request {
        /**
         * Named login although its type is LoginWithDoubleFactor, and execute reads it under this
         * name.
         */
        public LoginWithDoubleFactor login;
        public Request(LoginWithDoubleFactor login) {
            this.login = login;
        }
    }
}
