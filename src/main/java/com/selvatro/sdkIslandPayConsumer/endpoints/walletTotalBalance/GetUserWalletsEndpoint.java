/*
 * Fetches the wallets for one user by building a request whose path holds that user's id. get
 * passes the given UserId straight to the injected RequesterAction, whose base class receives the
 * nested RequestComposer and ResponseInterpreter. The composer turns the id into a request, and
 * the interpreter turns the response into a List of Wallet via ResponseParser.getWalletsParser.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class GetUserWalletsEndpoint implements GetUserWalletsInterface {
    private RequesterAction requesterAction;

    public GetUserWalletsEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<Wallet> get(UserId userId) throws RuntimeException, HttpException {
        // No null check here; a null userId reaches compose, where reading input.userId throws
        // NullPointerException.
        return requesterAction.apply(userId);
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<UserId> {

        @Override
        public Request compose(UserId input) {
            JSONObject bodyJSONObject = new JSONObject();
            // Plain string concatenation: a userId of 42 gives "consumer/42", and a null field
            // gives "consumer/null".
            String uri = "consumer/"+input.userId;

            return new BaseRequest(
                    uri,
                    bodyJSONObject.toString(),
                    new HashSet<>()
            );
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<Wallet>> {

        @Override
        public List<Wallet> interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response,"GetUserWallets");
            // Same order as the other endpoints: log, then check the status through
            // ExceptionFilter, then parse. Parsing runs whenever the filter returns normally.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }

            return ResponseParser.getWalletsParser(response);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<UserId,List<Wallet>> {
        public RequesterAction(ResourceRequester resourceRequester, com.selvatro.http.actions.RequestComposer<UserId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<Wallet>> responseInterpreter) {
            super(resourceRequester,requestComposer,responseInterpreter);
        }
    }
}
