/*
 * Sends an edit of the consumer's profile. execute unpacks fifteen fields of the Request's Kyc
 * object into positional arguments of the endpoint's get call: names, address, dates, email,
 * photos, documents, expiry and issue values, and sex. It returns the endpoint's VoidEntity in a
 * Response, and an HTTP failure becomes a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditConsumerInfoInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditConsumerInfoUseCase implements UseCase<EditConsumerInfoUseCase.Request, EditConsumerInfoUseCase.Response> {
    private EditConsumerInfoInterface endpoint;

    public EditConsumerInfoUseCase(EditConsumerInfoInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // Argument order matters. lastName comes before firstName, birthDate before
            // documentBirthDate, and expired before issued. Swapping two fields of the same type
            // would compile and silently send data to the wrong parameter. Values pass through
            // without checks or defaults.
            voidEntity = this.endpoint.get(request.consumer.documentType, request.consumer.lastName,
                    request.consumer.firstName, request.consumer.address,
                    request.consumer.birthDate, request.consumer.documentBirthDate,
                    request.consumer.email, request.consumer.avatar,
                    request.consumer.photoDriverLicence, request.consumer.photoBankDocument,
                    request.consumer.complementaryDocument, request.consumer.idDocument,
                    request.consumer.expired,request.consumer.issued,
                    request.consumer.sex);
        } catch (HttpException e) {
            e.printStackTrace();
            // The original HttpException stays available as the cause of the thrown
            // RuntimeException.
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
         * The whole profile travels in this one object. Any field left unset is sent to the
         * endpoint as whatever value it holds.
         */
        public Kyc consumer;

        public Request(Kyc consumer) {
            this.consumer = consumer;
        }
    }
}
