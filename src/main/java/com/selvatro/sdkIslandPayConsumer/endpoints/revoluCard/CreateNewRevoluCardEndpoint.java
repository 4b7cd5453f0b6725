/*
 * Requests a physical card for a user, optionally with a language, and returns an empty
 * VoidEntity. get wraps user id and language in a PhysicalCard for the RequesterAction. The nested
 * RequestComposer puts both into the path with an empty JSON body and no headers.
 * ResponseInterpreter only checks the status code, so no response data reaches the caller.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.PhysicalCard;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class CreateNewRevoluCardEndpoint implements CreateNewRevoluCardInterface {
    private RequesterAction requesterAction;
    public CreateNewRevoluCardEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    /**
     * lang may be null; it is passed through unchanged and only handled when the path is built.
     */
    @Override
    public VoidEntity get(String userId, String lang) throws RuntimeException, HttpException {
        return requesterAction.apply(new PhysicalCard(userId, lang));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<PhysicalCard> {

        @Override
        public Request compose(PhysicalCard physicalCard){
            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String langInUrl = physicalCard.lang != null ? "?lang=" + physicalCard.lang : "";
            // The language is added as a query only when it is non-null. User "u1" with lang "es"
            // gives "consumer/u1/card/physical_card_request?lang=es", and a null lang gives just
            // "consumer/u1/card/physical_card_request". An empty string still adds "?lang=".
            String path = "consumer/" + physicalCard.userId + "/card/physical_card_request" + langInUrl;
            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }


    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response requestResponse) throws IllegalArgumentException {

            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "CreateNewRevoluCard");

            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, an empty VoidEntity is returned as on
                // success.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }
            return new VoidEntity();
        }
    }


    /**
     * Binds the generic action to PhysicalCard input and VoidEntity output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<PhysicalCard, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<PhysicalCard> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
