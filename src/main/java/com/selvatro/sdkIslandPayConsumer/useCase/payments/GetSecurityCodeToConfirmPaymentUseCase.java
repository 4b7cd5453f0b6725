/*
 * Passes a phone number and the is_payment value from a GetSecureCode entity to its endpoint and
 * returns the empty result in a Response. Failures from the endpoint reach the caller as a
 * RuntimeException wrapping the HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.GetSecurityCodeToConfirmPaymentInterface;
import com.selvatro.sdkIslandPayConsumer.entities.GetSecureCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetSecurityCodeToConfirmPaymentUseCase implements UseCase<GetSecurityCodeToConfirmPaymentUseCase.Request, GetSecurityCodeToConfirmPaymentUseCase.Response>{

    /**
     * This field is public and not final, so code outside the class can replace the endpoint
     * between execute calls. execute uses whichever endpoint is set at call time.
     */
    public GetSecurityCodeToConfirmPaymentInterface endpoint;

    public GetSecurityCodeToConfirmPaymentUseCase(GetSecurityCodeToConfirmPaymentInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity result;
        try {
            // A null GetSecureCode in the Request throws NullPointerException on this read, before
            // the endpoint is called.
            result = endpoint.get(request.getSecureCode.phone, request.getSecureCode.is_payment);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(result);
    }
    public static class Request {
        public GetSecureCode getSecureCode;
        public Request(GetSecureCode getSecureCode){
            this.getSecureCode = getSecureCode;
        }
    }
    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity){
            this.voidEntity = voidEntity;
        }
    }
}
