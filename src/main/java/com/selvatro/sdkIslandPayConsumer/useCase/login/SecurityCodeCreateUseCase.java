/*
 * Asks the endpoint to create a security code for the user name and notification type in a
 * SecurityCodeRequest, and returns the VoidEntity answer inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.SecurityCodeInterface;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeRequest;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class SecurityCodeCreateUseCase implements
        UseCase<SecurityCodeCreateUseCase.Request, SecurityCodeCreateUseCase.Response> {

    /**
     * Public and not final, so it can be replaced after construction. Each execute call uses the
     * value set at that moment.
     */
    public SecurityCodeInterface endpoint;

    public SecurityCodeCreateUseCase(SecurityCodeInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(SecurityCodeCreateUseCase.Request request) {
        VoidEntity voidEntity;
        try {
            // user_name comes before notification_type. A null securityCodeRequest throws
            // NullPointerException first.
            voidEntity = endpoint.get(request.securityCodeRequest.user_name, request.securityCodeRequest.notification_type);
        } catch (HttpException e) {
            // The HttpException is printed and then rethrown wrapped in an unchecked
            // RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new SecurityCodeCreateUseCase.Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) { this.voidEntity = voidEntity; }
    }

    public static class Request {
        public SecurityCodeRequest securityCodeRequest;
        public Request(SecurityCodeRequest securityCodeRequest) { this.securityCodeRequest = securityCodeRequest; }
    }
}
