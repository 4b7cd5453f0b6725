/*
 * Removes one of a user's cards and returns an empty VoidEntity. get wraps user id and card id in
 * a RevoluCardRequest for the RequesterAction. The nested RequestComposer builds
 * "consumer/{userId}/card/{cardId}" with an empty JSON body and no headers. ResponseInterpreter
 * only checks the status code.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class DeleteRevoluCardEndpoint implements DeleteRevoluCardInterface{

    private RequesterAction requesterAction;

    public DeleteRevoluCardEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    /**
     * The same RevoluCardRequest type also feeds the balance endpoint, which appends "/balance" to
     * this path.
     */
    @Override
    public VoidEntity get(String userId, String revoluCardId) throws RuntimeException, HttpException {
        return requesterAction.apply(new RevoluCardRequest(userId, revoluCardId));
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardRequest> {

        /**
         * With user "u1" and card "c9" the path is "consumer/u1/card/c9", identical to the
         * status-change endpoint, but here the body stays "{}".
         */
        @Override
        public Request compose(RevoluCardRequest revoluCardRequest){
            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String path = "consumer/" + revoluCardRequest.userId + "/card/" + revoluCardRequest.revoluCardId;
            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }



    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response requestResponse) throws IllegalArgumentException {

            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "DeleteRevoluCard");

            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, an empty VoidEntity is returned as on
                // success.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }
            return new VoidEntity();
        }
    }


    /**
     * Binds the generic action to RevoluCardRequest input and VoidEntity output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardRequest, VoidEntity> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<RevoluCardRequest> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }

    }
}
