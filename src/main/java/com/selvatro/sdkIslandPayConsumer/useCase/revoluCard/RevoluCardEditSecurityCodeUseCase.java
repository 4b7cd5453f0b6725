/*
 * Reads userId and code from a VisaSecurityCreateCode, passes them to the injected endpoint's get,
 * and wraps the returned VoidEntity in a Response, with the same steps as the create use case. The
 * endpoint type is RevoluCardCreateSecurityCodeInterface, the same type the create use case takes,
 * so both accept the same endpoint instance.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardCreateSecurityCodeInterface;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCreateCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RevoluCardEditSecurityCodeUseCase implements UseCase<RevoluCardEditSecurityCodeUseCase.Request, RevoluCardEditSecurityCodeUseCase.Response> {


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

    public RevoluCardCreateSecurityCodeInterface endpoint;
    public RevoluCardEditSecurityCodeUseCase(RevoluCardCreateSecurityCodeInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        VoidEntity voidEntity = null;

        try {
            voidEntity = endpoint.get(request.visaSecurityCreateCode.userId, request.visaSecurityCreateCode.code);
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapping turns the checked HttpException into an unchecked one, so execute needs no
            // throws clause, and callers receive the HTTP failure as the exception's cause.
            throw new RuntimeException(e);
        }

        Response response = new Response(voidEntity);

        return response;

    }
}
