/*
 * Lists a user's cards as RevoluCardInfo entries. get takes a UserId and rebuilds it for the
 * RequesterAction. The nested RequestComposer builds "consumer/{userId}/cards" with an empty JSON
 * body and no headers. ResponseInterpreter checks the status before ResponseParser builds the
 * list.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class GetRevoluCardInfoEndpoint implements RevoluCardInfoInterface {
    //Params
    private RequesterAction requesterAction;

    public GetRevoluCardInfoEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public List<RevoluCardInfo> get(UserId userId) throws RuntimeException, HttpException{
        // A fresh UserId is built from the caller's userId field, so the action never receives the
        // caller's object; a null argument fails here with a NullPointerException.
        return requesterAction.apply(new UserId(userId.userId));
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<UserId> {

        /**
         * User "u1" gives "consumer/u1/cards".
         */
        @Override
        public Request compose(UserId userId){
            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String path = "consumer/" + userId.userId + "/cards";
            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<RevoluCardInfo>> {
        @Override
        public List<RevoluCardInfo> interpret(Response requestResponse) throws IllegalArgumentException {

            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "RevoluCardInfo");

            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, the list is still parsed from that
                // response.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }

            // Building the list, including how an empty set of cards comes back, is left to
            // ResponseParser.getRevoloCardInfo.
            return ResponseParser.getRevoloCardInfo(requestResponse);
        }
    }


    /**
     * Binds the generic action to UserId input and List<RevoluCardInfo> output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<UserId, List<RevoluCardInfo>> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<UserId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<RevoluCardInfo>> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }

    }


}
