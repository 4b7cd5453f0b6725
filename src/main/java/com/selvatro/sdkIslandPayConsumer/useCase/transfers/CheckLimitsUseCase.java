/*
 * Checks transfer limits by passing the five values of a CheckLimits entity to a
 * CheckLimitInterface endpoint and wrapping its VoidEntity reply in a Response. Callers build a
 * Request, call execute, and see any HttpException as an unchecked RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.CheckLimitInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class CheckLimitsUseCase implements UseCase<CheckLimitsUseCase.Request, CheckLimitsUseCase.Response> {

    private CheckLimitInterface endpoint;

    public CheckLimitsUseCase(CheckLimitInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public CheckLimitsUseCase.Response execute(CheckLimitsUseCase.Request request) {
        VoidEntity resp;
        try {
            // The arguments are positional, so their order (phone, amount, Type, source_wallet_id,
            // destination_wallet_id) must match the endpoint's get parameters. A null request or
            // checkLimits throws NullPointerException before any call is made.
            resp = this.endpoint.get(request.checkLimits.phone,request.checkLimits.amount,request.checkLimits.Type,request.checkLimits.source_wallet_id,request.checkLimits.destination_wallet_id);
        }
        catch (HttpException e) {
            e.printStackTrace();
            // The caught HttpException stays reachable through getCause() after its stack trace is
            // printed.
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public CheckLimits checkLimits;

        public Request(CheckLimits checkLimits) {
            this.checkLimits = checkLimits;
        }
    }

    // Response

    public static class Response {

        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }
}
