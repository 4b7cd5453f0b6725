/*
 * Looks up a bank transfer by reference: execute sends a BankTransferByReference entity's
 * reference and secretCode to a GetBankTransferByReferenceInterface endpoint and returns the
 * BankTransfer it yields inside a Response. HTTP failures reach the caller as a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.transfers;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.GetBankTransferByReferenceInterface;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransferByReference;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetBankTransferByReferenceUseCase implements UseCase<GetBankTransferByReferenceUseCase.Request, GetBankTransferByReferenceUseCase.Response> {

    private GetBankTransferByReferenceInterface endpoint;

    public GetBankTransferByReferenceUseCase(GetBankTransferByReferenceInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public GetBankTransferByReferenceUseCase.Response execute(GetBankTransferByReferenceUseCase.Request request) {
        BankTransfer resp;
        try {
            // The reference goes first and secretCode second. If both have the same type, swapping
            // them still compiles but sends each value in the other's place.
            resp = this.endpoint.get(request.bankTransferByReference.reference,request.bankTransferByReference.secretCode);
        }
        catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public BankTransferByReference bankTransferByReference;

        public Request(BankTransferByReference bankTransferByReference) {
            this.bankTransferByReference = bankTransferByReference;
        }
    }

    // Response

    public static class Response {

        /**
         * Whatever get returned is stored as is, because execute adds no null check.
         */
        public BankTransfer bankTransfer;

        public Response(BankTransfer bankTransfer) {
            this.bankTransfer = bankTransfer;
        }
    }
}
