/*
 * Deletes one stored credit card by its id. get wraps the card id and session token in a
 * CreditCardDelete and hands it to RequesterAction, which joins a ResourceRequester with the
 * RequestComposer that builds the request and the ResponseInterpreter that reads the reply. The
 * composer turns the entity into a path ending in the card id, with an empty JSON body. The
 * interpreter checks the status and returns an empty VoidEntity. The three nested parts are joined
 * only in RequesterAction's constructor, so whoever builds the endpoint must pass matching ones.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.creditCards;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CreditCardDelete;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class CreditCardDeleteEndpoint implements CreditCardDeleteInterface {
    /**
     * Set once by the constructor; every call to get goes through this same action.
     */
    final private RequesterAction requesterAction;

    public CreditCardDeleteEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final String cardId, final String cardSessionToken) throws RuntimeException, HttpException {
        // Both arguments go into the entity, but the composer below builds the path from cardId
        // alone.
        return requesterAction.apply(new CreditCardDelete(cardId, cardSessionToken));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "CreditCardDelete");

            // A non-success status hands the whole response to ExceptionFilter; if that call
            // returns, the empty VoidEntity below is still returned.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CreditCardDelete> {

        @Override
        public Request compose(final CreditCardDelete creditCardDelete) {
            JSONObject jsonObject = new JSONObject();
            // For cardId "42" the path is me/credit_card/42; a null cardId gives
            // me/credit_card/null, because string concatenation writes null as text.
            final String url = "me/credit_card/" + creditCardDelete.cardId;

            // The body is always the empty object "{}", and each request gets its own new, empty
            // HashSet.
            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CreditCardDelete, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<CreditCardDelete> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
