/*
 * Sends money by passing a TransferSend entity's phone, amount, code and walletId to a
 * ConsumerSendMoneyInterface endpoint. The VoidEntity it returns comes back inside a Response, and
 * an HttpException surfaces as a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConsumerSendMoneyInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TransferSend;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConsumerSendMoneyUseCase implements UseCase<ConsumerSendMoneyUseCase.Request, ConsumerSendMoneyUseCase.Response> {

    private ConsumerSendMoneyInterface endpoint;

    public ConsumerSendMoneyUseCase(ConsumerSendMoneyInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public ConsumerSendMoneyUseCase.Response execute(ConsumerSendMoneyUseCase.Request request) {
        VoidEntity resp;
        try {
            // The four values go positionally in that order, so reordering the entity's fields
            // leaves the call unchanged, but reordering these arguments changes what the endpoint
            // receives.
            resp = this.endpoint.get(request.transferSend.phone,request.transferSend.amount,request.transferSend.code,request.transferSend.walletId);
        }
        catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public TransferSend transferSend;

        public Request(TransferSend transferSend) {
            this.transferSend = transferSend;
        }
    }

    // Response

    public static class Response {

        /**
         * Holds the reference the endpoint returned, not a copy, and is null if the endpoint
         * returned null.
         */
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }
}
