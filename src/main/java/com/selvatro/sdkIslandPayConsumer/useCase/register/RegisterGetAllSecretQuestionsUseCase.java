/*
 * Fetches the list of security questions for one language. It reads the language value out of the
 * Request's Language entity, asks the RegisterGetAllSecretQuestionsInterface endpoint for the
 * questions, and returns that list inside a Response. An HTTP failure is printed and then rethrown
 * as an unchecked exception.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterGetAllSecretQuestionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class RegisterGetAllSecretQuestionsUseCase implements UseCase<RegisterGetAllSecretQuestionsUseCase.Request, RegisterGetAllSecretQuestionsUseCase.Response> {

    private RegisterGetAllSecretQuestionsInterface endpoint;

    public RegisterGetAllSecretQuestionsUseCase(RegisterGetAllSecretQuestionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request Request) {
        List<SecurityQuestions> securityQuestionsList = null;
        try {
            // Only the inner language field is sent, not the Language object itself. A null
            // Request or language field throws NullPointerException here, before the endpoint is
            // called.
            securityQuestionsList = endpoint.get(Request.language.language);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The list is passed on as returned, without copying. It may be empty or null, so callers
        // must check before they iterate.
        return new Response(securityQuestionsList);
    }

    public static class Response {
        public List<SecurityQuestions> securityQuestionsList;
        public Response(List<SecurityQuestions> securityQuestionsList) {this.securityQuestionsList = securityQuestionsList;}
    }

    public static class Request {
        public Language language;
        public Request(Language language) {this.language = language;}
    }
}
