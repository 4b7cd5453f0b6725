/*
 * Fetches internal card data for a user and returns it as a RevoluCardIdentificationMP. get wraps
 * the user id in a UserId for the RequesterAction. The nested RequestComposer builds
 * "consumer/{userId}/internal_card_data" with an empty JSON body and no headers.
 * ResponseInterpreter checks the status before ResponseParser builds the result. No card id is
 * part of the request.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardIdentificationMP;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class GetRevoluCardIdentificationMPEndpoint implements GetRevoluCardIdentificationMPInterface{

    //Params

    private RequesterAction requesterAction;
    public GetRevoluCardIdentificationMPEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    /**
     * This takes a plain String and wraps it, unlike GetRevoluCardInfoEndpoint, whose get receives
     * a UserId.
     */
    @Override
    public RevoluCardIdentificationMP get(String userId) throws RuntimeException, HttpException {
        return requesterAction.apply(new UserId(userId));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<UserId> {

        /**
         * User "u1" gives "consumer/u1/internal_card_data".
         */
        @Override
        public Request compose(UserId userId){
            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String path = "consumer/" + userId.userId + "/internal_card_data";
            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<RevoluCardIdentificationMP> {

        @Override
        public RevoluCardIdentificationMP interpret(Response requestResponse) throws IllegalArgumentException {
            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "RevoluCardIdentificationMP");

            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, the parser below still runs on that
                // response.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }

            // Building the result from the response is left entirely to
            // ResponseParser.revoluCardIdentificationMPParser.
            return ResponseParser.revoluCardIdentificationMPParser(requestResponse);
        }
    }


    /**
     * Binds the generic action to UserId input and RevoluCardIdentificationMP output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<UserId, RevoluCardIdentificationMP> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<UserId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<RevoluCardIdentificationMP> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
