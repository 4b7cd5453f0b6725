/*
 * Confirms a KYC video by passing a KycVideoId to the injected endpoint, and returns the
 * KycVideoConfirm it produces inside a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.kycVideo;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo.KycVideoConfirmInterface;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoConfirm;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class KycVideoConfirmUseCase implements
        UseCase<KycVideoConfirmUseCase.Request, KycVideoConfirmUseCase.Response> {

    private KycVideoConfirmInterface endpoint;

    public KycVideoConfirmUseCase(KycVideoConfirmInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        KycVideoConfirm kycVideoConfirm;
        try {
            // The KycVideoId is passed whole rather than unpacked into fields. A null kycVideoId
            // therefore reaches the endpoint as it is, and only a null request throws here.
            kycVideoConfirm = endpoint.get(request.kycVideoId);
        } catch (HttpException e) {
            // The HttpException is printed and then rethrown as the cause of an unchecked
            // RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(kycVideoConfirm);
    }

    public static class Response {
        public KycVideoConfirm kycVideoConfirm;
        public Response(KycVideoConfirm kycVideoConfirm) {
            this.kycVideoConfirm = kycVideoConfirm;
        }
    }

    public static class Request {
        public KycVideoId kycVideoId;
        public Request(KycVideoId kycVideoId) {
            this.kycVideoId = kycVideoId;
        }
    }
}
