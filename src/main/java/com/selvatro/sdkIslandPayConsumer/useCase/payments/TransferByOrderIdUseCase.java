package com.selvatro.sdkIslandPayConsumer.useCase.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.TransferByOrderIdInterface;
import com.selvatro.sdkIslandPayConsumer.entities.OrderFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

/**
 * Uses the same OrderFinder as FindOrderByIdUseCase but also forwards walletId, which that class
 * never reads.
 */
public class TransferByOrderIdUseCase implements UseCase<TransferByOrderIdUseCase.Request, TransferByOrderIdUseCase.Response>{
    private TransferByOrderIdInterface endpoint;

    public TransferByOrderIdUseCase(TransferByOrderIdInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public TransferByOrderIdUseCase.Response execute(TransferByOrderIdUseCase.Request request) {
        OrderInfo result;
        try {
            // Order is OrderId, callType, walletId; a null request or orderFinder throws
            // NullPointerException before the call.
            result = endpoint.get(request.orderFinder.OrderId, request.orderFinder.callType,request.orderFinder.walletId);
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapped unchecked; getCause() returns the HttpException.
            throw new RuntimeException(e);
        }
        return new TransferByOrderIdUseCase.Response(result);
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
