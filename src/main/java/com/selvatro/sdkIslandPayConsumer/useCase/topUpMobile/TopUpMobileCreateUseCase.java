/*
 * Unpacks ten fields of a TopUpMobileCreate into positional arguments of the injected endpoint's
 * get and wraps the returned VoidEntity in a Response. Unlike the card use cases, the endpoint
 * field is private, so code outside the class cannot replace it after construction. A failed HTTP
 * call is printed and rethrown as RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileCreateInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileCreate;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class TopUpMobileCreateUseCase implements UseCase<TopUpMobileCreateUseCase.Request, TopUpMobileCreateUseCase.Response> {

    private TopUpMobileCreateInterface endpoint;

    public TopUpMobileCreateUseCase(TopUpMobileCreateInterface endpoint) {
        this.endpoint = endpoint;
    }

    public static class Request {
        public TopUpMobileCreate topUpMobileCreate;
        public Request(TopUpMobileCreate topUpMobileCreate) {
            this.topUpMobileCreate = topUpMobileCreate;
        }
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // Arguments are positional, so their order must match the endpoint's get signature
            // exactly: phone, requested amount, fx rate, local and request currency, amount id,
            // service destination, open range, operator id, local amount. Swapping two fields of
            // the same type would still compile but send the wrong values.
            voidEntity = endpoint.get(request.topUpMobileCreate.phone,
                    request.topUpMobileCreate.amountRequest,
                    request.topUpMobileCreate.fxRate,
                    request.topUpMobileCreate.localCurrency,
                    request.topUpMobileCreate.requestCurrency,
                    request.topUpMobileCreate.amountId,
                    request.topUpMobileCreate.serviceDestination,
                    request.topUpMobileCreate.openRange,
                    request.topUpMobileCreate.operatorId,
                    request.topUpMobileCreate.amountLocal);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(voidEntity);
        return response;
    }
}
