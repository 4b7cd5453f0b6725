/*
 * Requests a KYC video URL token from the injected endpoint, which takes no arguments, and returns
 * the KycVideoGenerateUrlToken inside a Response. execute never reads the Request or its
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.kycVideo;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo.KycVideoGenerateUrlTokenInterface;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoGenerateUrlToken;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class KycVideoGenerateUrlTokenUseCase implements
        UseCase<KycVideoGenerateUrlTokenUseCase.Request, KycVideoGenerateUrlTokenUseCase.Response> {

    private KycVideoGenerateUrlTokenInterface endpoint;

    public KycVideoGenerateUrlTokenUseCase(KycVideoGenerateUrlTokenInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        KycVideoGenerateUrlToken kycVideoGenerateUrlToken;
        try {
            // The request is never dereferenced, so execute works even when called with null or
            // with a Request that holds a null voidEntity.
            kycVideoGenerateUrlToken = endpoint.get();
        } catch (HttpException e) {
            // On HttpException the trace is printed and a RuntimeException wrapping it is passed
            // to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(kycVideoGenerateUrlToken);
    }

    public static class Response {
        public KycVideoGenerateUrlToken kycVideoGenerateUrlToken;
        public Response(KycVideoGenerateUrlToken kycVideoGenerateUrlToken) {
            this.kycVideoGenerateUrlToken = kycVideoGenerateUrlToken;
        }
    }

    public static class Request {
        /**
         * Carried but never read, so any value, including null, leads to the same endpoint call.
         */
        public VoidEntity voidEntity;
        public Request(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }
}
