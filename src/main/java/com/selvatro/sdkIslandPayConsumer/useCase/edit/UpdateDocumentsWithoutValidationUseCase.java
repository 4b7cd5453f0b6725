/*
 * Submits an identity document, a complementary document and a list of answers in one call.
 * execute unpacks eleven fields of an UpdateDocumentsWithoutValidation object into positional
 * arguments of the endpoint's get call. It returns the endpoint's VoidEntity in a Response, and an
 * HttpException is printed and rethrown as a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdateDocumentsWithoutValidationInterface;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class UpdateDocumentsWithoutValidationUseCase implements UseCase<UpdateDocumentsWithoutValidationUseCase.Request, UpdateDocumentsWithoutValidationUseCase.Response> {
    private UpdateDocumentsWithoutValidationInterface endpoint;

    public UpdateDocumentsWithoutValidationUseCase(UpdateDocumentsWithoutValidationInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The arguments form two parallel groups of five, each in the same order: type,
            // document front, document back, expiry date, id. The identity group comes first, then
            // the complementary group, followed by kycAnswersList. A new field must go at the
            // matching position in both this call and the endpoint's signature, or values shift
            // onto the wrong parameters.
            voidEntity = this.endpoint.get(request.kycRevoluPayId.national_identity_type, request.kycRevoluPayId.national_identity_document,
                    request.kycRevoluPayId.national_identity_document_back, request.kycRevoluPayId.document_expiry_date,
                    request.kycRevoluPayId.national_document_id, request.kycRevoluPayId.complementary_type,
                    request.kycRevoluPayId.complementary_document, request.kycRevoluPayId.complementary_document_back,
                    request.kycRevoluPayId.complementary_document_expiry_date, request.kycRevoluPayId.complementary_document_id,
                    request.kycRevoluPayId.kycAnswersList);
        } catch (HttpException e) {
            e.printStackTrace();
            // The cause is preserved so callers can inspect the underlying HTTP error.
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
        /**
         * Holds every value execute sends. None are checked or defaulted on the way to the
         * endpoint.
         */
        public UpdateDocumentsWithoutValidation kycRevoluPayId;

        public Request(UpdateDocumentsWithoutValidation kycRevoluPayId) {
            this.kycRevoluPayId = kycRevoluPayId;
        }
    }
}
