/*
 * Passes the user id and code from a VisaSecurityCreateCode to the injected endpoint's get call
 * and wraps the returned VoidEntity in a Response. Request and Response are plain holders with
 * public fields, and execute is the only path between them. An HttpException from the endpoint has
 * its stack trace printed and is then rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardCreateSecurityCodeInterface;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCreateCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RevoluCardCreateSecurityCodeUseCase implements UseCase<RevoluCardCreateSecurityCodeUseCase.Request, RevoluCardCreateSecurityCodeUseCase.Response> {

    public static class Request {
        public VisaSecurityCreateCode visaSecurityCreateCode;
        public Request(VisaSecurityCreateCode visaSecurityCreateCode) {
            this.visaSecurityCreateCode = visaSecurityCreateCode;
        }
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }


    /**
     * Public and non-final, so it can be replaced after construction; execute reads it anew on
     * every call.
     */
    public RevoluCardCreateSecurityCodeInterface endpoint;
    public RevoluCardCreateSecurityCodeUseCase(RevoluCardCreateSecurityCodeInterface endpoint) {
        this.endpoint = endpoint;
    }


    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            // A null request or null visaSecurityCreateCode throws NullPointerException while the
            // arguments are built, and the HttpException catch does not intercept it, so it
            // reaches the caller unwrapped.
            voidEntity = endpoint.get(request.visaSecurityCreateCode.userId, request.visaSecurityCreateCode.code);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(voidEntity);

        return response;

    }

}
