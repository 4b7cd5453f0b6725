/*
 * Lists a card's movements. get wraps the user id and card id in a RevoluCardRequest and passes it
 * to the injected RequesterAction. This file's RequestComposer builds
 * consumer/<userId>/card/<cardId>/movements with an empty JSON body. ResponseInterpreter logs the
 * response, routes non-success statuses to ExceptionFilter and parses the body into a list of
 * RevoluCardTransaction. The action must be built from a ResourceRequester and these two nested
 * classes before the endpoint is constructed.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class TransactionsRevoluCardEndpoint implements TransactionsRevoluCardInterface {
    
    /**
     * Injected once and shared by every get call on this endpoint.
     */
    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardRequest> {

        @Override
        public Request compose(RevoluCardRequest revoluCardRequest) {

            JSONObject params = new JSONObject();

            // User "42" and card "7" give consumer/42/card/7/movements. A null id becomes the text
            // null.
            String endPoint = "consumer/" + revoluCardRequest.userId + "/card/" + revoluCardRequest.revoluCardId + "/movements";

            // Nothing is added to params, so the body is always {}.
            return new BaseRequest(endPoint, params.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<RevoluCardTransaction>> {

        @Override
        public List<RevoluCardTransaction> interpret(Response httpResponse)
                throws IllegalArgumentException {
            // Logs under the RevoluCardTransactions tag before checking the status.
            SpyPrintln.systemOutPrintLN(httpResponse, "RevoluCardTransactions");
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            // The list comes from ResponseParser.revoluCardListTransactionsParser after the status
            // check.
            return ResponseParser.revoluCardListTransactionsParser(httpResponse);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardRequest, List<RevoluCardTransaction>> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<RevoluCardRequest> composer,
                                com.selvatro.http.actions.ResponseInterpreter<List<RevoluCardTransaction>> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public TransactionsRevoluCardEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }
    
    @Override
    public List<RevoluCardTransaction> get(String userId, String revoluCardId)throws RuntimeException, HttpException {
        RevoluCardRequest revoluCardRequest = new RevoluCardRequest(userId, revoluCardId);
        return this.requesterAction.apply(revoluCardRequest);
    }
}
