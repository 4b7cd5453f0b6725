/*
 * Registers a user with a card service. get wraps the user id, phone, prefix and language in a
 * RegisterRevoluCard and hands it to the RequesterAction injected at construction. That action is
 * built from a ResourceRequester plus this file's RequestComposer and ResponseInterpreter. The
 * composer turns the entity into a request on consumer/<userId>/cards with a JSON body. The
 * interpreter logs the response, routes non-success status codes to ExceptionFilter and parses the
 * body into a RegisterInCardService. Callers must wire the three parts into the action before
 * constructing the endpoint.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterInCardService;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterRevoluCard;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RegisterRevoluCardEndpoint implements RegisterRevoluCardInterface {
    
    /**
     * Set once in the constructor and used by every get call; the endpoint keeps no other state.
     */
    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RegisterRevoluCard> {

        @SneakyThrows
        @Override
        public Request compose(RegisterRevoluCard registerRevoluCard) {

            JSONObject params = new JSONObject();

            // The path uses the nested id value, so a UserId holding "42" gives consumer/42/cards.
            // A null UserId throws NullPointerException here, before any request exists.
            String endPoint = "consumer/" + registerRevoluCard.userId.userId + "/cards";

            // Each optional field is added only when non-null, so a call with only phone set sends
            // {"phone":...} and a call with none set sends {}.
            if (registerRevoluCard.phone != null) {
                params.put("phone", registerRevoluCard.phone);
            }
            
            if (registerRevoluCard.prefix != null) {
                params.put("prefix", registerRevoluCard.prefix);
            }
            
            if (registerRevoluCard.lang != null) {
                params.put("lang", registerRevoluCard.lang);
            }
            
            return new BaseRequest(endPoint, params.toString(), new HashSet<>());
        }
    }

    /**
     * Turns the HTTP response into the value that get returns.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<RegisterInCardService> {

        @Override
        public RegisterInCardService interpret(Response httpResponse)
                throws IllegalArgumentException {
            // Logs the raw response under the RegisterRevoluCard tag before the status check, so
            // failed calls are logged too.
            SpyPrintln.systemOutPrintLN(httpResponse, "RegisterRevoluCard");
            // Non-success codes go to ExceptionFilter. If that call returns rather than throws,
            // the parse below still runs on the same response.
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            return ResponseParser.registerInCardService(httpResponse);
        }
    }

    /**
     * Binds the generic action to RegisterRevoluCard input and RegisterInCardService output; it
     * only forwards the three collaborators to the superclass.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RegisterRevoluCard, RegisterInCardService> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<RegisterRevoluCard> composer,
                                com.selvatro.http.actions.ResponseInterpreter<RegisterInCardService> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public RegisterRevoluCardEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public RegisterInCardService get(UserId userId, String phone, String prefix, String lang) throws RuntimeException, HttpException {
        RegisterRevoluCard registerRevoluCard = new RegisterRevoluCard(userId, phone, prefix, lang);
        return this.requesterAction.apply(registerRevoluCard);
    }
	

}
