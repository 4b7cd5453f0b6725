/*
 * Fetches a ConsumerRefundInfo for one refund reference through its endpoint and returns it in a
 * Response. The Request wraps a RefundCodeReference, the same type that
 * ConsumerRefundTransactionsUseCase returns, so that use case's result can go straight into this
 * Request.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.refunds;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.refunds.ConsumerRefundInfoStatusInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ConsumerRefundInfo;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConsumerRefundInfoStatusUseCase implements UseCase<ConsumerRefundInfoStatusUseCase.Request, ConsumerRefundInfoStatusUseCase.Response>{

    /**
     * This field is public and not final, so the endpoint can be swapped from outside the class
     * after construction.
     */
    public ConsumerRefundInfoStatusInterface endpoint;

    public ConsumerRefundInfoStatusUseCase(ConsumerRefundInfoStatusInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        ConsumerRefundInfo result;
        try {
            // Only refundCodeReferende is sent. A null Request or null reference throws
            // NullPointerException here, and an HttpException is printed and rethrown as a
            // RuntimeException.
            result = endpoint.get(request.refundReference.refundCodeReferende);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(result);
    }
    public static class Request {
        public RefundCodeReference refundReference;
        public Request(RefundCodeReference refundReference){
            this.refundReference = refundReference;
        }
    }
    public static class Response {
        public ConsumerRefundInfo consumerRefundInfo;
        public Response(ConsumerRefundInfo consumerRefundInfo){
            this.consumerRefundInfo = consumerRefundInfo;
        }
    }
}
