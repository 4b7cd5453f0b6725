/*
 * Starts a mobile top-up. Execute forwards the amount, order reference, language and wallet id
 * from a TopUpMobileWithBizum to the injected endpoint and returns the TopUpMobileTokenFromBizum
 * it gets back inside a Response. The endpoint is set once in the constructor and shared by each
 * call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.bizum;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.bizum.TopUpMobileWithBizumInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromBizum;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithBizum;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class TopUpMobileWithBizumUseCase implements UseCase<TopUpMobileWithBizumUseCase.Request, TopUpMobileWithBizumUseCase.Response>{

    public static class Request{
        public TopUpMobileWithBizum topUpMobileWithBizum;

        public Request(TopUpMobileWithBizum topUpMobileWithBizum) {

            this.topUpMobileWithBizum = topUpMobileWithBizum;
        }
    }

    public static class Response{
        public TopUpMobileTokenFromBizum topUpMobileTokenFromBizum;

        public Response(TopUpMobileTokenFromBizum topUpMobileTokenFromBizum) {
            this.topUpMobileTokenFromBizum = topUpMobileTokenFromBizum;
        }
    }

    private TopUpMobileWithBizumInterface endpoint;

    public TopUpMobileWithBizumUseCase(TopUpMobileWithBizumInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        // Because the catch block always throws, this stays null only if the endpoint itself
        // returns null, and that null then reaches the caller inside the Response.
        TopUpMobileTokenFromBizum bizum = null;
        try {
            // Four arguments in the endpoint's parameter order; a null request or top-up object
            // throws NullPointerException.
            bizum = endpoint.get(
                    request.topUpMobileWithBizum.amount
                    , request.topUpMobileWithBizum.orderReference
                    , request.topUpMobileWithBizum.language
                    , request.topUpMobileWithBizum.walletId

            );
        } catch (HttpException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return new Response(bizum);
    }

}
