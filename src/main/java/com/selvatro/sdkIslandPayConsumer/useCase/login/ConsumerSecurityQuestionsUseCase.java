/*
 * Fetches a consumer's security questions for a phone number and a language through the injected
 * endpoint, and returns them as a list inside a Response. The Request wraps a PhoneConsumerLang,
 * and execute reads only its phoneNumber and language fields.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ConsumerSecurityQuestionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.PhoneConsumerLang;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class ConsumerSecurityQuestionsUseCase implements
        UseCase<ConsumerSecurityQuestionsUseCase.Request, ConsumerSecurityQuestionsUseCase.Response> {

    private ConsumerSecurityQuestionsInterface endpoint;

    public ConsumerSecurityQuestionsUseCase(ConsumerSecurityQuestionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public ConsumerSecurityQuestionsUseCase.Response execute(ConsumerSecurityQuestionsUseCase.Request request) {
        List<SecurityQuestions> securityQuestionsList;
        try {
            // Phone number comes before language in the call. A null request or phoneConsumerLang
            // throws NullPointerException here.
            securityQuestionsList = endpoint.get(request.phoneConsumerLang.phoneNumber, request.phoneConsumerLang.language);
        } catch (HttpException e) {
            // The HttpException is printed and rethrown wrapped in a RuntimeException, so callers
            // receive either the endpoint's list or an exception.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new ConsumerSecurityQuestionsUseCase.Response(securityQuestionsList);
    }

    public static class Response {
        /**
         * Keeps the endpoint's list reference as it is, so it may be null or empty depending on
         * what the endpoint returns.
         */
        public List<SecurityQuestions> securityQuestionsList;
        public Response(List<SecurityQuestions> securityQuestionsList) {
            this.securityQuestionsList = securityQuestionsList;
        }
    }

    public static class Request {
        public PhoneConsumerLang phoneConsumerLang;
        public Request(PhoneConsumerLang phoneConsumerLang) {
            this.phoneConsumerLang = phoneConsumerLang;
        }
    }
}
