/*
 * Confirms a bank transfer: execute hands the banktransfer id, user id and secret code from a
 * ConfirmBankTransfer entity to a ConfirmBankTransferInterface endpoint, and returns its
 * VoidEntity reply wrapped in a Response. The endpoint is fixed at construction and shared by
 * every execute call on this instance.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConfirmBankTransferInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ConfirmBankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConfirmBankTransferUseCase implements UseCase<ConfirmBankTransferUseCase.Request, ConfirmBankTransferUseCase.Response> {

    /**
     * Set once in the constructor. A null endpoint only fails at the first execute, with
     * NullPointerException.
     */
    private ConfirmBankTransferInterface endpoint;

    public ConfirmBankTransferUseCase(ConfirmBankTransferInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public ConfirmBankTransferUseCase.Response execute(ConfirmBankTransferUseCase.Request request) {
        VoidEntity resp;
        try {
            // All three values go positionally in the entity's field order (banktransferId, userId,
            // secretCode), which the endpoint forwards unchanged into its ConfirmBankTransfer. A
            // null confirmBankTransfer throws NullPointerException here.
            resp = this.endpoint.get(request.confirmBankTransfer.banktransferId,request.confirmBankTransfer.userId,request.confirmBankTransfer.secretCode);
        }
        catch (HttpException e) {
            // Only HttpException is caught here. It is printed to standard error, then rethrown
            // inside an unchecked RuntimeException with it as the cause, so callers need no catch
            // clause. Other runtime exceptions pass through unchanged.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public ConfirmBankTransfer confirmBankTransfer;

        public Request(ConfirmBankTransfer confirmBankTransfer) {
            this.confirmBankTransfer = confirmBankTransfer;
        }
    }

    // Response

    public static class Response {

        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }
}
