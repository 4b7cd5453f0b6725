/*
 * Fetches the total balance of one wallet, identified by a plain string id. get wraps the string
 * in a WalletId and passes it to the injected RequesterAction. The nested RequestComposer places
 * the id in the query string of a "me/balance" path. The nested ResponseInterpreter checks the
 * status and turns the response into a TotalBalance through ResponseParser.totalBalanceParser.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;
import com.selvatro.sdkIslandPayConsumer.entities.WalletId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class WalletTotalBalanceEndpoint implements WalletTotalBalanceInterface {
    private RequesterAction requesterAction;

    public WalletTotalBalanceEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public TotalBalance get(String walletId) throws RuntimeException, HttpException {
        // The string is wrapped before any request work, so a null walletId is accepted here and
        // flows on into the query string.
        return requesterAction.apply(new WalletId(walletId));
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<WalletId> {

        @Override
        public Request compose(WalletId input) {
            JSONObject bodyJSONObject = new JSONObject();
            // The id is appended exactly as given, without encoding: "w1" yields
            // "me/balance?wallet_id=w1", and a null id yields "wallet_id=null".
            String uriParams = "?wallet_id="+input.walletId;
            String uri = "me/balance"+uriParams;

            return new BaseRequest(
                    uri,
                    bodyJSONObject.toString(),
                    new HashSet<>()
            );
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<TotalBalance> {

        @Override
        public TotalBalance interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response,"WalletTotalBalance");
            // If ExceptionFilter returns instead of throwing for a non-success status, the body is
            // still parsed as a balance.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }

            return ResponseParser.totalBalanceParser(response);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<WalletId,TotalBalance> {
        public RequesterAction(ResourceRequester resourceRequester, com.selvatro.http.actions.RequestComposer<WalletId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<TotalBalance> responseInterpreter) {
            super(resourceRequester,requestComposer,responseInterpreter);
        }
    }
}
