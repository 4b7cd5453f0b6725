/*
 * Passes the userId and isUpdate flag from a VisaObtainSecurityCode to the injected endpoint's get
 * and hands back the resulting VisaSecurityCode inside a Response. Unlike the create and edit use
 * cases, the result carries data rather than a VoidEntity. An HttpException is printed and
 * rethrown as RuntimeException, so a failed call never yields a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardObtainSecurityCodeInterface;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCode;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RevoluCardObtainSecurityCodeUseCase implements UseCase<RevoluCardObtainSecurityCodeUseCase.Request, RevoluCardObtainSecurityCodeUseCase.Response> {

    public static class Request {
        public VisaObtainSecurityCode visaObtainSecurityCode;
        public Request(VisaObtainSecurityCode visaObtainSecurityCode) {
            this.visaObtainSecurityCode = visaObtainSecurityCode;
        }
    }

    public static class Response {
        public VisaSecurityCode visaSecurityCode;
        public Response(VisaSecurityCode visaSecurityCode) {
            this.visaSecurityCode = visaSecurityCode;
        }
    }

    public RevoluCardObtainSecurityCodeInterface endpoint;

    public RevoluCardObtainSecurityCodeUseCase(RevoluCardObtainSecurityCodeInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        VisaSecurityCode visaSecurityCode = null;
        try {
            // Both arguments come straight from the request object with no checks. A null request
            // or null visaObtainSecurityCode fails here with NullPointerException, which the catch
            // below does not intercept.
            visaSecurityCode = endpoint.get(request.visaObtainSecurityCode.userId, request.visaObtainSecurityCode.isUpdate);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(visaSecurityCode);

        return response;
    }
}
