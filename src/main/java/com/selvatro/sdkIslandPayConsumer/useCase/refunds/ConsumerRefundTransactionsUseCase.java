/*
 * Sends a refund code from a TransactionCodeRefund to its endpoint and gets back a
 * RefundCodeReference, which it returns in a Response. ConsumerRefundInfoStatusUseCase takes that
 * reference type in its Request, so the two can be called in sequence: codeRefund goes in here,
 * and the returned reference goes in there.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.refunds;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.refunds.ConsumerRefundTransactionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionCodeRefund;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConsumerRefundTransactionsUseCase implements UseCase<ConsumerRefundTransactionsUseCase.Request,ConsumerRefundTransactionsUseCase.Response>{

    public ConsumerRefundTransactionsInterface endpoint;

    public ConsumerRefundTransactionsUseCase(ConsumerRefundTransactionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        RefundCodeReference result;
        try {
            // Only codeRefund is read from the Request. An HttpException is printed and rethrown
            // inside a RuntimeException, so a failed call never reaches the Response constructor.
            result = endpoint.get(request.transactionCodeRefund.codeRefund);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(result);
    }
    public static class Request {
        public TransactionCodeRefund transactionCodeRefund;
        public Request(TransactionCodeRefund transactionCodeRefund){
            this.transactionCodeRefund = transactionCodeRefund;
        }
    }
    public static class Response {
        public RefundCodeReference refundCodeReference;
        public Response(RefundCodeReference refundCodeReference){
            this.refundCodeReference = refundCodeReference;
        }
    }
}
