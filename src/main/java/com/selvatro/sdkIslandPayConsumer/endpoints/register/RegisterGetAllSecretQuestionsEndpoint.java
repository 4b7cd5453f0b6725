package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * SDK Endpoint RegisterGetAllSecretQuestionsEndpoint
 *
 *<p>
 *     Consult Secret Questions
 *     <ul>
 *         <li>With this endpoint, we obtain the list of security questions available for user verification.</li>
 *     </ul>
 *<p>
 */
public class RegisterGetAllSecretQuestionsEndpoint implements RegisterGetAllSecretQuestionsInterface {

    /**
     * requesterAction
     */
    private RequesterAction requesterAction;

    /**
     * RegisterGetAllSecretQuestionsEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public RegisterGetAllSecretQuestionsEndpoint(RequesterAction requesterAction) {
        // Not null-checked here; get dereferences it on every call.
        this.requesterAction = requesterAction;
    }

    /**
     * @param language
     * <ul>
     *     <li>Language of the questions, sent as the "lang" query parameter</li>
     * </ul>
     * @return The list of security questions
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public List<SecurityQuestions> get(String language) throws RuntimeException, HttpException {

        // The language code is wrapped unchanged and ends up as the "lang" query value.
        return this.requesterAction.apply(new Language(language));
    }

    /**
     * RequesterAction
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<Language,
            List<SecurityQuestions>> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<Language>
                requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<SecurityQuestions>> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * RequestComposer compose
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<Language> {

        @Override
        public Request compose(Language abstractRegister) {

            // The body is always the empty object "{}"; only the query string varies.
            JSONObject object = new JSONObject();
            // The value is not URL-encoded, e.g. "en" gives "consumers/security_questions?lang=en"
            // and null gives "lang=null".
            return new BaseRequest(
                    "consumers/security_questions?lang=" + abstractRegister.language,
                    object.toString(),
                    new HashSet<>()
            );
        }
    }

    /**
     * ResponseInterpreter interpret
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<SecurityQuestions>> {
        @Override
        public List<SecurityQuestions> interpret(Response response) throws IllegalArgumentException {
            // Runs before the status check, so failed responses reach it too.
            SpyPrintln.systemOutPrintLN(response, "RegisterGetAllSecretQuestions");
            // Non-success codes go to ExceptionFilter first; the question list is parsed only
            // after that call returns.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return ResponseParser.securityQuestionsGelAllParser(response);
        }
    }
}
