/*
 * Verifies a security code by sending the username, code and type from a SecurityCodeVerify entity
 * to the endpoint, and returns its VoidEntity answer inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.SecurityCodeVerifyInterface;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeVerify;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class SecurityCodeVerifyUseCase implements
        UseCase<SecurityCodeVerifyUseCase.Request, SecurityCodeVerifyUseCase.Response> {

    /**
     * Public and not final, so callers may replace it after construction. A null value makes
     * execute fail with NullPointerException.
     */
    public SecurityCodeVerifyInterface endpoint;

    public SecurityCodeVerifyUseCase(SecurityCodeVerifyInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(SecurityCodeVerifyUseCase.Request request) {
        VoidEntity voidEntity;
        try {
            // The order is username, security_code, type. A null securityCodeVerify throws before
            // the call.
            voidEntity = endpoint.get(request.securityCodeVerify.username, request.securityCodeVerify.security_code, request.securityCodeVerify.type);
        } catch (HttpException e) {
            // The HttpException is printed and wrapped as the cause of a RuntimeException, so no
            // Response is built on failure.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new SecurityCodeVerifyUseCase.Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) { this.voidEntity = voidEntity; }
    }

    public static class Request {
        public SecurityCodeVerify securityCodeVerify;
        public Request(SecurityCodeVerify securityCodeVerify) { this.securityCodeVerify = securityCodeVerify; }
    }
}
