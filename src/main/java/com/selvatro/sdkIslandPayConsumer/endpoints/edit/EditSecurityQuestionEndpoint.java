/*
 * Sends the consumer's answers to security questions to me/security_questions. get passes the
 * caller's list unchanged to RequesterAction. The RequestComposer turns the list, in order, into a
 * JSON array under security_answers, with one object per element. The ResponseInterpreter checks
 * the status and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditSecurityQuestionEndpoint implements EditSecurityQuestionInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    final private EditSecurityQuestionEndpoint.RequesterAction requesterAction;

    public EditSecurityQuestionEndpoint(EditSecurityQuestionEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final List<SecurityQuestions> securityQuestionsList) throws RuntimeException, HttpException {
        // The list itself is the composer's input, so it and each of its elements must be
        // non-null; compose reads the size and the fields of every element.
        return requesterAction.apply(securityQuestionsList);
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditSecurityQuestion");

            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // A non-success status goes to ExceptionFilter; if that returns, an empty
                // VoidEntity is still returned.
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<List<SecurityQuestions>> {

        @SneakyThrows
        @Override
        public Request compose(final List <SecurityQuestions> securityQuestionsList) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // The size is read once, before the loop, and the elements are visited by index in
            // list order.
            int securityQuestionsListSize = securityQuestionsList.size();


            // The array holds one object per question, each with its id and answer when they are set.
            for (int i = 0; i < securityQuestionsListSize; i++) {
                JSONObject internalObject = new JSONObject();
                if (securityQuestionsList.get(i).id != null) {
                    internalObject.put("id", securityQuestionsList.get(i).id);
                }
                if (securityQuestionsList.get(i).answer != null) {
                    internalObject.put("answer", securityQuestionsList.get(i).answer);
                }
                // Every element adds one object, even when both its id and answer are null (that
                // slot is then {}), so the array length always equals the list size.
                jsonArray.put(internalObject);
            }

            // An empty list gives {"security_answers":[]}. Two elements, the second missing its
            // answer, give an array of one object with id and answer followed by one with only id.
            jsonObject.put("security_answers", jsonArray);

            final String url = "me/security_questions";

            // Each request gets its own empty HashSet.
            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<List<SecurityQuestions>, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<List<SecurityQuestions>> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
