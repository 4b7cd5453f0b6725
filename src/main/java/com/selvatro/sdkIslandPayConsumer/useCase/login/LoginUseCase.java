/*
 * Performs a login by passing six credential fields from a Login entity to the injected endpoint,
 * and returns the resulting TokensStorage inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.LoginInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class LoginUseCase implements UseCase<LoginUseCase.Request, LoginUseCase.Response> {

    private LoginInterface endpoint;

    public LoginUseCase(LoginInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public LoginUseCase.Response execute(LoginUseCase.Request request) {
        TokensStorage tokensStorage;
        try {
            // The order is granType, clientId, clientSecret, userName, password, code. All six are
            // positional, so this order must match the endpoint's parameter order.
            tokensStorage = endpoint.get(request.login.granType, request.login.clientId, request.login.clientSecret, request.login.userName, request.login.password, request.login.code);
        } catch (HttpException e) {
            // The HttpException is printed and rethrown wrapped, so no TokensStorage is returned
            // on failure.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new LoginUseCase.Response(tokensStorage);
    }

    public static class Response {
        public TokensStorage tokensStorage;
        public Response(TokensStorage tokensStorage) {
            this.tokensStorage = tokensStorage;
        }
    }

    public static class Request {
        public Login login;
        public Request(Login login) {
            this.login = login;
        }
    }
}
