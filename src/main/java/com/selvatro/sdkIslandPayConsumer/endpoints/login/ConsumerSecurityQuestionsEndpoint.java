/*
 * Fetches the security questions tied to a phone number in a requested language. get wraps the
 * number and language in a PhoneConsumerLang. The composer builds a path from both values with an
 * empty JSON body, and the interpreter checks the status code and parses a list of
 * SecurityQuestions. The nested action class only forwards its requester, composer and interpreter
 * to the base action.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.PhoneConsumerLang;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ConsumerSecurityQuestionsEndpoint implements ConsumerSecurityQuestionsInterface {

    /**
     * Assigned once by the constructor and used by every get call.
     */
    private RequesterAction requesterAction;

    public ConsumerSecurityQuestionsEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<SecurityQuestions> get(String phoneNumber, String lang) throws RuntimeException, HttpException {
        return requesterAction.apply(new PhoneConsumerLang(phoneNumber, lang));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<PhoneConsumerLang> {
        @Override
        public Request compose(PhoneConsumerLang phoneConsumerLang) {

            JSONObject localParams = new JSONObject();
            // The phone number is concatenated into the path as given and the language follows as
            // "lang". For example, 600111222 and "en" give consumer/600111222/security_questions?lang=en.
            String phoneSecurityQuestion = "consumer/"+phoneConsumerLang.phoneNumber+"/security_questions?lang="+phoneConsumerLang.language;

            // Only the path carries data; the body is always "{}" and the third argument is an
            // empty set.
            return new BaseRequest(phoneSecurityQuestion, localParams.toString(), new HashSet<String>());

        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<SecurityQuestions>> {
        @Override
        public List<SecurityQuestions> interpret(Response response) throws IllegalArgumentException {

            // The tag passed here is "RegisterGetAllSecretQuestions", not this endpoint's name.
            SpyPrintln.systemOutPrintLN(response, "RegisterGetAllSecretQuestions");

            // On a status that ResponseParser rejects, the exception filter sees the response
            // first; if that call returns, parsing continues.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            return ResponseParser.securityQuestionsGelAllParser(response);
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<PhoneConsumerLang, List<SecurityQuestions>> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<PhoneConsumerLang> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<SecurityQuestions>> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
