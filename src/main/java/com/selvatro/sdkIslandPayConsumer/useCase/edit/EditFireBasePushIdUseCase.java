/*
 * Updates the push identifier. execute hands the Request's FirebaseId object to the injected
 * endpoint unchanged and returns the endpoint's VoidEntity in a Response. An HttpException is
 * printed and rethrown as a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditFireBasePushIdInterface;
import com.selvatro.sdkIslandPayConsumer.entities.FirebaseId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditFireBasePushIdUseCase implements UseCase<EditFireBasePushIdUseCase.Request, EditFireBasePushIdUseCase.Response> {
    private EditFireBasePushIdInterface endpoint;

    public EditFireBasePushIdUseCase(EditFireBasePushIdInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The whole entity is passed rather than its unpacked fields. A null fireBaseId
            // therefore reaches the endpoint as null instead of failing here; only a null request
            // fails here.
            voidEntity = this.endpoint.get(request.fireBaseId);
        } catch (HttpException e) {
            e.printStackTrace();
            // The cause is preserved, so callers can still tell an HTTP failure apart from other
            // runtime errors by inspecting getCause.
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
        public FirebaseId fireBaseId;

        public Request(FirebaseId fireBaseId) {
            this.fireBaseId = fireBaseId;
        }
    }
}
