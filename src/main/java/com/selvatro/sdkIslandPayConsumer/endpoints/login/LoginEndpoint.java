/*
 * Exchanges credentials for tokens at oauth/v2/token. get packs the grant type, client id, client
 * secret, user name, password and code into a Login, and the composer writes only the non-null
 * ones into a JSON body. LoginInterpreter reads the access token, the refresh token and the first
 * role from the reply, sets them on the TokensStorage given to its constructor, and returns that
 * same storage. The interpreter keeps the parsed values in its own fields, so one instance carries
 * state from one response to the next.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.http.actions.ResponseInterpreter;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.exceptions.ErrorParsingResponseInterpreterException;
import com.selvatro.sdkIslandPayConsumer.oauth.Tokens;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEndpoint implements LoginInterface {

    private RequesterAction requesterAction;

    public LoginEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public TokensStorage get(String granType, String clientId, String clientSecret, String userName, String password, String code) throws RuntimeException, HttpException {
        return requesterAction.apply(new Login(granType, clientId, clientSecret, userName, password, code));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<Login> {
        @Override
        public Request compose(Login login) {

            JSONObject localParams = new JSONObject();
            // Each field is sent only when non-null, so passing null for code, for example, leaves
            // the "code" key out of the body entirely.
            try {

                if (login.granType != null) localParams.put("grant_type", login.granType);
                if (login.clientId != null) localParams.put("client_id", login.clientId);
                if (login.clientSecret != null) localParams.put("client_secret", login.clientSecret);
                if (login.userName != null) localParams.put("username", login.userName);
                if (login.password != null) localParams.put("password", login.password);
                if (login.code != null) localParams.put("code", login.code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new BaseRequest("oauth/v2/token",localParams.toString(), new HashSet<String>());

        }
    }

    public static class LoginInterpreter implements ResponseInterpreter<TokensStorage> {

        /**
         * These three fields outlive a single interpret call: a key missing from a later response
         * leaves the value from an earlier one in place.
         */
        private String accessToken = null;
        private String refreshToken = null;
        private String rol = null;
        /**
         * Supplied by the constructor; interpret calls set on it and returns this same object.
         */
        private TokensStorage tokensStorage;

        public LoginInterpreter(TokensStorage tokensStorage) {
            this.tokensStorage = tokensStorage;
        }

        @Override
        public TokensStorage interpret(Response response) throws IllegalArgumentException{

            SpyPrintln.systemOutPrintLN(response, "Login");

            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            try {
                final JSONObject jsonObject = new JSONObject(response.getBody());
                if (jsonObject.has("access_token")) {this.accessToken =jsonObject.getString("access_token");};
                if (jsonObject.has("refresh_token")) {this.refreshToken = jsonObject.getString("refresh_token");}
                // Only the first entry of "roles" is kept: ["a","b"] sets rol to "a", while an
                // empty or absent array leaves rol unchanged.
                if (jsonObject.has("roles")) { if (jsonObject.getJSONArray("roles").length()>0) {this.rol = jsonObject.getJSONArray("roles").getString(0);} }

                // The anonymous Tokens reads the interpreter's fields each time it is asked, so a
                // later interpret call on the same interpreter changes what this Tokens returns.
                tokensStorage.set(new Tokens() {
                    @Override
                    public String getAccess() {
                        return accessToken;
                    }

                    @Override
                    public String getRefresh() {
                        return refreshToken;
                    }

                    @Override
                    public String getRol() {
                        return rol;
                    }
                });
                return tokensStorage;
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON, or a "roles" value that is not an array, ends
                // here as ErrorParsingResponseInterpreterException after the stack trace is
                // printed.
                throw new ErrorParsingResponseInterpreterException();
            }
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<Login, TokensStorage> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<Login> requestComposer, com.selvatro.http.actions.ResponseInterpreter<TokensStorage> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
