/*
 * Retrieves the list of stored card details. execute calls the injected endpoint's get with no
 * arguments and wraps the returned list in a Response. HttpException is turned into an unchecked
 * RuntimeException after its stack trace is printed.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.creditCards;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.creditCards.CreditCardGetListInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class CreditCardGetListUseCase implements UseCase<CreditCardGetListUseCase.Request, CreditCardGetListUseCase.Response> {
    private CreditCardGetListInterface endpoint;

    public CreditCardGetListUseCase(CreditCardGetListInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        List<CreditCardInfo> creditCardInfoList;
        try {
            // The call takes no parameters, so the result depends only on the endpoint instance
            // given to the constructor.
            creditCardInfoList = this.endpoint.get();
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapping keeps the original exception as the cause for callers that need the HTTP
            // details.
            throw new RuntimeException(e);
        }
        return new Response(creditCardInfoList);
    }

    public static class Response {
        /**
         * The constructor stores the endpoint's list reference as-is without copying, so the
         * caller and the endpoint share the same list object.
         */
        public List<CreditCardInfo> creditCardInfoList;

        public Response(List<CreditCardInfo> creditCardInfoList) {
            this.creditCardInfoList = creditCardInfoList;
        }
    }

    public static class Request {
        public VoidEntity voidEntity;

        public Request(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }
}
