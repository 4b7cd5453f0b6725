/*
 * Starts a consumer transfer: execute forwards a TransferBank entity's transferType, amount and
 * walletId to a ConsumerTransferInterface endpoint and wraps the OrderTopUp it returns in a
 * Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConsumerTransferInterface;
import com.selvatro.sdkIslandPayConsumer.entities.OrderTopUp;
import com.selvatro.sdkIslandPayConsumer.entities.TransferBank;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConsumerTransferUseCase implements UseCase<ConsumerTransferUseCase.Request, ConsumerTransferUseCase.Response> {

    private ConsumerTransferInterface endpoint;

    public ConsumerTransferUseCase(ConsumerTransferInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public ConsumerTransferUseCase.Response execute(ConsumerTransferUseCase.Request request) {
        OrderTopUp resp;
        try {
            // A null request or transferBank throws NullPointerException here, which the catch
            // below does not handle.
            resp = this.endpoint.get(request.transferBank.transferType,request.transferBank.amount,request.transferBank.walletId);
        }
        catch (HttpException e) {
            // Prints the trace, then rethrows as a RuntimeException with the HttpException as its
            // cause, so execute declares no checked exception.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public TransferBank transferBank;

        public Request(TransferBank transferBank) {
            this.transferBank = transferBank;
        }
    }

    // Response

    public static class Response {

        public OrderTopUp orderTopUp;

        public Response(OrderTopUp orderTopUp) {
            this.orderTopUp = orderTopUp;
        }
    }
}
