/*
 * Saves security questions. execute passes the Request's list of SecurityQuestions to the injected
 * endpoint unchanged and returns the endpoint's VoidEntity in a Response. An HTTP failure reaches
 * the caller as a RuntimeException wrapping the HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditSecurityQuestionInterface;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class EditSecurityQuestionUseCase implements UseCase<EditSecurityQuestionUseCase.Request, EditSecurityQuestionUseCase.Response> {
    private EditSecurityQuestionInterface endpoint;

    public EditSecurityQuestionUseCase(EditSecurityQuestionInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The list goes through as given, so an empty or null list is not rejected at this
            // layer.
            voidEntity = this.endpoint.get(request.securityQuestionsList);
        } catch (HttpException e) {
            e.printStackTrace();
            // The HttpException is wrapped as the cause so it is not lost.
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
         * The constructor stores the caller's list reference without copying. Changes the caller
         * makes to that list before execute runs are included in what gets sent.
         */
        public List<SecurityQuestions> securityQuestionsList;

        public Request(List<SecurityQuestions> securityQuestionsList) {
            this.securityQuestionsList = securityQuestionsList;
        }
    }
}
