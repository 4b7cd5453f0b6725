/*
 * Wraps a resource requester so that calls carry the stored access token and recover once from an
 * expired token. A call first runs with the tokens in TokensStorage. If it returns a 401 with
 * error "expired_token" and tokens are stored, new tokens come from tokensURL through the separate
 * oauth requester: a refresh grant when a refresh token exists, otherwise client credentials. The
 * new tokens replace the stored set before the original request is replayed once, so the storage
 * is the state shared between calls.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.IdentifiableResponse;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.exceptions.TokenExpireException;
import com.selvatro.sdkIslandPayConsumer.exceptions.TokenRefrshInvalidException;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class Requester implements ResourceRequester {

    private final ResourceRequester resourceRequester;
    private final ResourceRequester oauthRequester;
    private final TokensStorage tokens;
    private final Client client;
    private final String tokensURL;

    public Requester(ResourceRequester resourceRequester, ResourceRequester oauthRequester, TokensStorage tokens, Client client, String tokensURL) {
        this.resourceRequester = resourceRequester;
        this.oauthRequester = oauthRequester;
        this.tokens = tokens;
        this.client = client;
        this.tokensURL = tokensURL;
    }

    @Override
    public Response run(Request request) throws HttpException {

        Response response = resourceRequester.run(getResourceRequest(request));
        // Any other status, including a 401 with a different error, goes back to the caller
        // untouched, as does any answer when there is nothing stored to renew.
        if (!isAuthError(response) || tokens.isEmpty()) return response;

        SpyPrintln.systemOutPrintLNSimple("RUN REFRESH::::::::::");

        // A null refresh token selects the client-credentials grant, which needs only the client
        // id and secret.
        if(tokens.get().getRefresh() != null) {
            response = runRefreshRequest();
            // An error from the token endpoint stops here: a 400 with invalid_refresh_token throws
            // TokenRefrshInvalidException, and any other error status except an expired-token 401
            // throws InvalidTokensResponse; the stored tokens stay as they were.
            throwIfResponseHaveAInternalError(response);
            response = reRunIfNoAuthError(request, response);
            // reRunIfNoAuthError returns null only when the token endpoint itself answered 401
            // expired_token.
            if(response == null) throw new TokenExpireException();
            return response;

        }else{
            response = runCredentialTokenRequest();
            throwIfResponseHaveAInternalError(response);
            response = reRunIfNoAuthError(request, response);
            if(response == null) throw new TokenExpireException();
            return response;
        }

    }

    /**
     * The new tokens are stored before the replay so that getResourceRequest picks up the new
     * access token. The replay happens only once: if it still gets 401 expired_token,
     * AuthenticationError is thrown instead of retrying.
     */
    private Response reRunIfNoAuthError(Request request, Response response) throws HttpException {
        if(!isAuthError(response)) {
            setTokens(response);
            Response recallResponse = resourceRequester.run(getResourceRequest(request));

            SpyPrintln.systemOutPrintLNSimple("RECALL:::::::::: "+recallResponse.getStatusCode());

            throwIfResponseHaveAuthError(recallResponse);

            return recallResponse;
        }else{
            return null;
        }
    }

    private Response runRefreshRequest() throws HttpException {
        SpyPrintln.systemOutPrintLNSimple("RUN REFRESH REQUESTER::::::::::");
        RefreshTokensRequest requestTokens = new RefreshTokensRequest(tokens.get(), client, new BaseRequest(tokensURL));
        Response responseTokens = oauthRequester.run(requestTokens);
        SpyPrintln.systemOutPrintLNSimple("RUN REFRESH REQUESTER STATUS:  "+responseTokens.getStatusCode());
        return responseTokens;
    }

    private Response runCredentialTokenRequest() throws HttpException {
        SpyPrintln.systemOutPrintLNSimple("RUN CREDENTIAL REQUESTER::::::::::");
        CredentialTokensRequest requestTokens = new CredentialTokensRequest(client, new BaseRequest(tokensURL));
        Response responseTokens = oauthRequester.run(requestTokens);
        SpyPrintln.systemOutPrintLNSimple("RUN CREDENTIAL REQUESTER STATUS:  "+responseTokens.getStatusCode());
        return responseTokens;
    }

    private void throwIfResponseHaveAuthError(Response response) {
        if(isAuthError(response)){
            SpyPrintln.systemOutPrintLNSimple("Wrong user or password"+new IdentifiableResponse(response).toString());
            throw new AuthenticationError("Wrong user or password"+new IdentifiableResponse(response).toString());
        }
    }

    private void setTokens(Response response) {
        tokens.set(new JsonTokens(response));
    }

    /**
     * This check only runs on token endpoint answers.
     */
    private void throwIfResponseHaveAInternalError(Response response) {
        if(isInternalError(response)){
            throw new InvalidTokensResponse("Internal Error: "+new IdentifiableResponse(response).toString());
        }
    }

    /**
     * Counts every status of 400 or above as an internal error except the expired-token 401: 500
     * gives true, 401 expired_token gives false and 200 gives false. A 400 with error
     * invalid_refresh_token throws instead of returning.
     */
    @SneakyThrows
    private boolean isInternalError(Response response){
        // {"error":"invalid_refresh_token","error_description":"Invalid refresh token"}
        JSONObject json = new JSONObject(response.getBody());
        if(response.getStatusCode()==400 && json.getString("error").equals("invalid_refresh_token")) {
            throw new TokenRefrshInvalidException();
        }else{
            return response.getStatusCode()>=400 && !isAuthError(response);
        }
    }

    /**
     * Only a 401 whose JSON body has "error" equal to "expired_token" counts. A body that cannot
     * be parsed or has no "error" key yields false, so that 401 is treated as an ordinary answer.
     */
    private boolean isAuthError(Response response){

        if(response.getStatusCode() != 401) {
            return false;
        }else{
            try {
                JSONObject json = new JSONObject(response.getBody());
                return json.getString("error").equals("expired_token");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Reads the storage on every call, so a call made after setTokens uses the renewed access
     * token.
     */
    private Request getResourceRequest(Request request){
        return new ResourceRequest(tokens.get(), request);
    }
}
