/*
 * Passes a phone number, the security question answers, a notification type and a captcha token
 * from one ValidateAnswersSecurityQuestions entity to its endpoint, and returns the endpoint's
 * empty result inside a Response. Callers wrap the entity in a Request, call execute and read
 * voidEntity from the Response. The endpoint is set once by the constructor and used by every
 * execute call.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ValidateAnswersSecurityQuestionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ValidateAnswersSecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ValidateAnswersSecurityQuestionsUseCase implements UseCase<ValidateAnswersSecurityQuestionsUseCase.Request, ValidateAnswersSecurityQuestionsUseCase.Response> {

    private ValidateAnswersSecurityQuestionsInterface endpoint;

    public ValidateAnswersSecurityQuestionsUseCase(ValidateAnswersSecurityQuestionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public ValidateAnswersSecurityQuestionsUseCase.Response execute(ValidateAnswersSecurityQuestionsUseCase.Request request) {
        VoidEntity result;
        // The four fields are read straight from the entity and passed in this order. A null
        // Request or null entity throws NullPointerException on these reads, before the endpoint
        // is reached.
        try {
            result = endpoint.get(request.validateAnswersSecurityQuestions.phone,
                    request.validateAnswersSecurityQuestions.securityQuestionsList,
                    request.validateAnswersSecurityQuestions.notification_type,
                    request.validateAnswersSecurityQuestions.captcha_token);
        } catch (HttpException e) {
            // The HttpException is printed and then rethrown inside an unchecked RuntimeException,
            // so execute declares no checked exception and callers find the original as its cause.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new ValidateAnswersSecurityQuestionsUseCase.Response(result);
    }
    public static class Request {
        public ValidateAnswersSecurityQuestions validateAnswersSecurityQuestions;
        public Request(ValidateAnswersSecurityQuestions validateAnswersSecurityQuestions){
            this.validateAnswersSecurityQuestions = validateAnswersSecurityQuestions;
        }
    }
    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity){
            this.voidEntity = voidEntity;
        }
    }
}
