/*
 * Updates a passport document. execute passes four fields of the Request's KycRevoluPayPassport
 * object to the endpoint: document, passport, expirtDate and kycAnswersList. It returns the
 * endpoint's VoidEntity in a Response, and an HTTP failure reaches the caller as a
 * RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdatePassportDocumentInterface;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayPassport;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class UpdatePassportDocumentUseCase implements UseCase<UpdatePassportDocumentUseCase.Request, UpdatePassportDocumentUseCase.Response> {
    private UpdatePassportDocumentInterface endpoint;

    public UpdatePassportDocumentUseCase(UpdatePassportDocumentInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The four values are sent in a fixed order and without checks. An empty answers list
            // or a null field is passed through as is, while a null kycRevoluPayPassport throws
            // NullPointerException here.
            voidEntity = this.endpoint.get(request.kycRevoluPayPassport.document, request.kycRevoluPayPassport.passport, request.kycRevoluPayPassport.expirtDate, request.kycRevoluPayPassport.kycAnswersList);
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapping keeps the HttpException as the cause, so callers can recover it with
            // getCause.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public static class Request {
        public KycRevoluPayPassport kycRevoluPayPassport;

        public Request(KycRevoluPayPassport kycRevoluPayPassport) {
            this.kycRevoluPayPassport = kycRevoluPayPassport;
        }
    }
}
