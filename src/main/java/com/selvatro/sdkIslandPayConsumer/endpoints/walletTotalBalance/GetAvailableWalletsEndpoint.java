/*
 * Fetches the list of wallets for the fixed "currency_configurations" resource, using no caller
 * input. get hands a fresh VoidEntity to the injected RequesterAction. The nested RequestComposer
 * builds the request from that input, and the nested ResponseInterpreter turns the response into a
 * List of Wallet. The three nested classes are wired together through the RequesterAction
 * constructor, which passes a requester, composer and interpreter to its base class.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class GetAvailableWalletsEndpoint implements GetAvailableWalletsInterface {

    /**
     * Set once by the constructor; get has no null check, so building the endpoint with null makes
     * get throw NullPointerException.
     */
    private RequesterAction requesterAction;

    public GetAvailableWalletsEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<Wallet> get() throws RuntimeException, HttpException {
        return requesterAction.apply(new VoidEntity());
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VoidEntity> {

        @Override
        public Request compose(VoidEntity input) {
            // An empty org.json object, so the body text is always "{}"; the VoidEntity input is
            // ignored.
            JSONObject bodyJSONObject = new JSONObject();

            return new BaseRequest(
                    "currency_configurations",
                    bodyJSONObject.toString(),
                    new HashSet<>()
            );
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<Wallet>> {

        @Override
        public List<Wallet> interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response,"GetUAvailableWallets");
            // A non-success status is first handed to ExceptionFilter; if that call returns rather
            // than throws, the response is still parsed below.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }

            return ResponseParser.getAvailableWalletsParser(response);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VoidEntity,List<Wallet>> {
        public RequesterAction(ResourceRequester resourceRequester, com.selvatro.http.actions.RequestComposer<VoidEntity> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<Wallet>> responseInterpreter) {
            super(resourceRequester,requestComposer,responseInterpreter);
        }
    }
}
