/*
 * Updates an identity document. execute passes seven fields of the Request's KycRevoluPayId object
 * to the endpoint, in this order: document, type, front and back images, expiry date, document id,
 * and answers list. It returns the endpoint's VoidEntity in a Response, and HttpException surfaces
 * as a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdateIdDocumentInterface;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class UpdateIdDocumentUseCase implements UseCase<UpdateIdDocumentUseCase.Request, UpdateIdDocumentUseCase.Response> {
    private UpdateIdDocumentInterface endpoint;

    public UpdateIdDocumentUseCase(UpdateIdDocumentInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The front image precedes the back image, and expirtDate precedes documentId.
            // Same-typed neighbours swapped here would compile but send the wrong data. A null
            // kycRevoluPayId throws NullPointerException before the call.
            voidEntity = this.endpoint.get(request.kycRevoluPayId.document, request.kycRevoluPayId.type, request.kycRevoluPayId.frontId, request.kycRevoluPayId.backId, request.kycRevoluPayId.expirtDate, request.kycRevoluPayId.documentId, request.kycRevoluPayId.kycAnswersList);
        } catch (HttpException e) {
            e.printStackTrace();
            // The stack trace is printed, then the HttpException is rethrown as the cause of an
            // unchecked exception.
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
        public KycRevoluPayId kycRevoluPayId;

        public Request(KycRevoluPayId kycRevoluPayId) {
            this.kycRevoluPayId = kycRevoluPayId;
        }
    }
}
