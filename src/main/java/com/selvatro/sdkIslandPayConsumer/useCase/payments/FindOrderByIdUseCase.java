/*
 * Fetches an OrderInfo by sending the order id and call type from an OrderFinder to its endpoint,
 * then returns it in a Response. TransferByOrderIdUseCase takes the same OrderFinder Request shape
 * but also sends walletId; walletId is not read here.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.FindOrderByIdInterface;
import com.selvatro.sdkIslandPayConsumer.entities.OrderFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class FindOrderByIdUseCase implements UseCase<FindOrderByIdUseCase.Request, FindOrderByIdUseCase.Response>{

    private FindOrderByIdInterface endpoint;

    public FindOrderByIdUseCase(FindOrderByIdInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        OrderInfo result;
        try {
            // OrderId and callType are passed in that order. An HttpException is printed and
            // rethrown as a RuntimeException, so callers get no Response when the call fails.
            result = endpoint.get(request.orderFinder.OrderId, request.orderFinder.callType);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new FindOrderByIdUseCase.Response(result);
    }

    public static class Request {
        public OrderFinder orderFinder;
        public Request(OrderFinder orderFinder){
            this.orderFinder = orderFinder;
        }
    }
    public static class Response {
        public OrderInfo orderInfo;
        public Response(OrderInfo orderInfo){
            this.orderInfo= orderInfo;
        }
    }
}
