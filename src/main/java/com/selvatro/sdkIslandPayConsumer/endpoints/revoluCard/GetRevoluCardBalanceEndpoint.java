/*
 * Fetches the balance of one of a user's cards as a TotalBalance. get wraps user id and card id in
 * a RevoluCardRequest for the RequesterAction. The nested RequestComposer builds the card path
 * plus "/balance" with an empty JSON body and no headers. ResponseInterpreter checks the status
 * before ResponseParser turns the response into the TotalBalance.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class GetRevoluCardBalanceEndpoint implements RevoluCardBalanceInterface {

    //Params
    private RequesterAction requesterAction;


    public GetRevoluCardBalanceEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }


    /**
     * This uses the same request entity as the delete endpoint; only the composed path tells the
     * two apart.
     */
    @Override
    public TotalBalance get(String userId, String revoluCardId) throws RuntimeException, HttpException {
        return requesterAction.apply(new RevoluCardRequest(userId, revoluCardId));
    }


    // Specific Requester Action Classes: RequestComposer, ResponseInterpreter & RequesterAction
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardRequest> {

        /**
         * User "u1" and card "c9" give "consumer/u1/card/c9/balance", with the ids concatenated
         * without encoding.
         */
        @Override
        public Request compose(RevoluCardRequest revoluCardRequest){
            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String path = "consumer/" + revoluCardRequest.userId + "/card/" + revoluCardRequest.revoluCardId + "/balance";
            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }



    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<TotalBalance> {
        @Override
        public TotalBalance interpret(Response requestResponse) throws IllegalArgumentException {

            // Every response is logged under this label before the status check.
            SpyPrintln.systemOutPrintLN(requestResponse, "RevoluCardBalance");


            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // If the filter returns rather than throws, the parser below still runs on that
                // response.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
            }

            // Reading the balance out of the response is done entirely by
            // ResponseParser.totalBalanceParser.
            return ResponseParser.totalBalanceParser(requestResponse);
        }
    }




    /**
     * Binds the generic action to RevoluCardRequest input and TotalBalance output.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardRequest, TotalBalance> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<RevoluCardRequest> requestComposer, com.selvatro.http.actions.ResponseInterpreter<TotalBalance> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }

    }


}
