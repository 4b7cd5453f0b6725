/*
 * Records acceptance of terms and conditions. execute reads the acceptance value and the activity
 * from the Request's AcceptTermsAndConditions object, passes both to the endpoint, and returns the
 * endpoint's VoidEntity in a Response. HttpException is rethrown as a RuntimeException after its
 * stack trace is printed.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditTermsAndConditionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.AcceptTermsAndConditions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditTermsAndConditionsUseCase implements UseCase<EditTermsAndConditionsUseCase.Request, EditTermsAndConditionsUseCase.Response> {
    private EditTermsAndConditionsInterface endpoint;

    public EditTermsAndConditionsUseCase(EditTermsAndConditionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The name acceptTermsAndConditions appears twice. The first is the Request field
            // holding the entity; the second is the value inside that entity. The acceptance value
            // is passed before activity.
            voidEntity = this.endpoint.get(request.acceptTermsAndConditions.acceptTermsAndConditions, request.acceptTermsAndConditions.activity);
        } catch (HttpException e) {
            e.printStackTrace();
            // Wrapping keeps the HttpException as the cause of the RuntimeException.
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
        public AcceptTermsAndConditions acceptTermsAndConditions;

        public Request(AcceptTermsAndConditions acceptTermsAndConditions) {
            this.acceptTermsAndConditions = acceptTermsAndConditions;
        }
    }
}
