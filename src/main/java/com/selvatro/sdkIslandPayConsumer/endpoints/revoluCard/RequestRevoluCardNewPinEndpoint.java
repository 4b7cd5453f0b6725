/*
 * Sends a PIN request for one card. get packs the user id, card id and PIN into a
 * RevoluCardPinRequest and passes it to the injected RequesterAction. The action pairs a
 * ResourceRequester with this file's RequestComposer, which targets
 * consumer/<userId>/card/<cardId>/pin_request and sends the PIN under the JSON key password. It
 * also pairs them with ResponseInterpreter, which logs the response, routes failed statuses to
 * ExceptionFilter and parses a CardRequestPin.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CardRequestPin;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardPinRequest;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RequestRevoluCardNewPinEndpoint implements RequestRevoluCardNewPinInterface {

    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardPinRequest> {

        @SneakyThrows
        @Override
        public Request compose(RevoluCardPinRequest revoluCardPinRequest) {
            
            JSONObject params = new JSONObject();

            // Ids are concatenated as-is, so user "42" and card "7" give
            // consumer/42/card/7/pin_request. A null id appears as the text null in the path.
            String endPoint = "consumer/" + revoluCardPinRequest.userId + "/card/" + revoluCardPinRequest.revoluCardId + "/pin_request";

            // With a null PIN the body is {}; otherwise it is {"password": <pin>}.
            if (revoluCardPinRequest.pin != null) {
                params.put("password", revoluCardPinRequest.pin);
            }
            
            return new BaseRequest(endPoint, params.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<CardRequestPin> {

        @Override
        public CardRequestPin interpret(Response httpResponse)
                throws IllegalArgumentException {
            // Logs under the RequestRevoluCardNewPin tag before the status check, so error
            // responses are logged as well.
            SpyPrintln.systemOutPrintLN(httpResponse, "RequestRevoluCardNewPin");
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            // Reached after the status check; ResponseParser.getPIN maps the body to the returned
            // CardRequestPin.
            return ResponseParser.getPIN(httpResponse);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardPinRequest, CardRequestPin> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<RevoluCardPinRequest> composer,
                                com.selvatro.http.actions.ResponseInterpreter<CardRequestPin> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public RequestRevoluCardNewPinEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }
    @Override
    public CardRequestPin get(String userId, String revoluCardId, String pin)throws RuntimeException, HttpException {
        RevoluCardPinRequest revoluCardPinRequest = new RevoluCardPinRequest(userId, revoluCardId, pin);
        return this.requesterAction.apply(revoluCardPinRequest);
    }
	
}
