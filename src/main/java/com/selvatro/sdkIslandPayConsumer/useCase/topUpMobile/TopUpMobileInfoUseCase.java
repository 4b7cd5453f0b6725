/*
 * Passes the phone from a TopUpMobilePhone to the injected endpoint's get and returns the
 * resulting TopUpMobileInfo inside a Response. Any HttpException is printed and rethrown as
 * RuntimeException, with the original kept as its cause.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileInfoInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobilePhone;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class TopUpMobileInfoUseCase implements UseCase<TopUpMobileInfoUseCase.Request, TopUpMobileInfoUseCase.Response> {

    public static class Request {
        public TopUpMobilePhone topUpMobilePhone;
        public Request(TopUpMobilePhone topUpMobilePhone) {
            this.topUpMobilePhone = topUpMobilePhone;
        }
    }

    public static class Response {
        public TopUpMobileInfo topUpMobileInfo;
        public Response(TopUpMobileInfo topUpMobileInfo) {
            this.topUpMobileInfo = topUpMobileInfo;
        }
    }


    private TopUpMobileInfoInterface endpoint;

    public TopUpMobileInfoUseCase(TopUpMobileInfoInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        TopUpMobileInfo topUpMobileInfo = null;

        try {
            // Only the phone field of the request is read. A null request or null topUpMobilePhone
            // throws NullPointerException here, and the catch below does not handle it.
            topUpMobileInfo = endpoint.get(request.topUpMobilePhone.phone);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(topUpMobileInfo);
        return response;
    }
}
