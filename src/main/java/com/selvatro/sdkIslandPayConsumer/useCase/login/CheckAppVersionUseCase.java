/*
 * Checks an app version by sending the version, platform and type from a CheckVersion entity to
 * the endpoint, and returns the IsValidVersion result inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.CheckAppVersionInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CheckVersion;
import com.selvatro.sdkIslandPayConsumer.entities.IsValidVersion;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CheckAppVersionUseCase implements
        UseCase<CheckAppVersionUseCase.Request, CheckAppVersionUseCase.Response> {

    /**
     * Public and not final, so outside code can replace the endpoint after construction. execute
     * uses whatever value is set when it is called, and a null endpoint fails there with
     * NullPointerException.
     */
    public CheckAppVersionInterface endpoint;

    public CheckAppVersionUseCase(CheckAppVersionInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(CheckAppVersionUseCase.Request request) {
        IsValidVersion isValidVersion;
        try {
            // Arguments are passed as version, platform, type. A null checkVersion throws before
            // the call.
            isValidVersion = endpoint.get(request.checkVersion.version, request.checkVersion.platform, request.checkVersion.type);
        } catch (HttpException e) {
            // The HttpException is printed and wrapped in an unchecked RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new CheckAppVersionUseCase.Response(isValidVersion);
    }

    public static class Response {
        public IsValidVersion isValidVersion;
        public Response(IsValidVersion isValidVersion) { this.isValidVersion = isValidVersion; }
    }

    public static class Request {
        public CheckVersion checkVersion;
        public Request(CheckVersion checkVersion) { this.checkVersion = checkVersion; }
    }
}
