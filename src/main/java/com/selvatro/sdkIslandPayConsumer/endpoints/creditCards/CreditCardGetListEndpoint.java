/*
 * Fetches the consumer's stored credit cards as a list of CreditCardInfo. get sends a new
 * VoidEntity through RequesterAction, whose RequestComposer ignores it and always targets
 * me/credit_cards with an empty JSON body. The ResponseInterpreter first checks the status, then
 * hands the response to ResponseParser.topUpListCreditCardsParser, which produces the returned
 * list.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.creditCards;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class CreditCardGetListEndpoint implements CreditCardGetListInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    final private RequesterAction requesterAction;

    public CreditCardGetListEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<CreditCardInfo> get() throws RuntimeException, HttpException {
        // The VoidEntity only fills the action's input type; the composer reads nothing from it.
        return requesterAction.apply(new VoidEntity());
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<CreditCardInfo>> {

        @Override
        public List<CreditCardInfo> interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "CreditCardGetListEndpoint");

            // A non-success response goes to ExceptionFilter first; if that call returns, the same
            // response is still handed to the parser.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return ResponseParser.topUpListCreditCardsParser(response);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VoidEntity> {

        @Override
        public Request compose(final VoidEntity entity) {
            JSONObject jsonObject = new JSONObject();
            final String url = "me/credit_cards";

            // Each request carries the body "{}" and its own empty HashSet.
            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VoidEntity, List<CreditCardInfo>> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<VoidEntity> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<List<CreditCardInfo>> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
