/*
 * Fetches the list of KycQuestions for a language. execute takes the inner language value from the
 * Request's Language entity, passes it to the endpoint as the only argument, and returns the
 * resulting list in a Response. An HTTP failure is printed and rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.GetKycQuestionsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class GetKycQuestionsUseCase implements UseCase<GetKycQuestionsUseCase.Request, GetKycQuestionsUseCase.Response> {
    private GetKycQuestionsInterface endpoint;

    public GetKycQuestionsUseCase(GetKycQuestionsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        List<KycQuestions> kycQuestionsList;
        try {
            // Only the inner value is sent. A null Language object throws NullPointerException
            // here, while a null inner value is passed on to the endpoint.
            kycQuestionsList = this.endpoint.get(request.language.language);
        } catch (HttpException e) {
            e.printStackTrace();
            // The original HttpException is kept as the cause.
            throw new RuntimeException(e);
        }
        return new Response(kycQuestionsList);
    }

    public static class Response {
        public List<KycQuestions> kycQuestionsList;

        public Response(List<KycQuestions> kycQuestionsList) {
            this.kycQuestionsList = kycQuestionsList;
        }
    }

    public static class Request {
        public Language language;

        public Request(Language language) {
            this.language = language;
        }
    }
}
