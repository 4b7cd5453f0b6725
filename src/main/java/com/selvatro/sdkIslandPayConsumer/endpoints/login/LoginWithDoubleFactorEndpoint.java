/*
 * Exchanges a user's credentials and a second-factor code for OAuth tokens at the oauth/v2/token
 * path. get packs its six arguments into a LoginWithDoubleFactor entity and passes it to the
 * injected RequesterAction. That action is built from a ResourceRequester, the RequestComposer
 * that turns the entity into a JSON-bodied Request, and the LoginInterpreter that turns the
 * Response into the result. The interpreter writes the parsed tokens into the TokensStorage it was
 * constructed with and returns that same instance, so anything else holding that storage sees the
 * new tokens.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.http.actions.ResponseInterpreter;
import com.selvatro.sdkIslandPayConsumer.entities.LoginWithDoubleFactor;
import com.selvatro.sdkIslandPayConsumer.exceptions.ErrorParsingResponseInterpreterException;
import com.selvatro.sdkIslandPayConsumer.oauth.Tokens;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithDoubleFactorEndpoint implements LoginWithDoubleFactorInterface {
    /**
     * Set once by the constructor and used by every get call; a null action makes get throw
     * NullPointerException.
     */
    private LoginWithDoubleFactorEndpoint.RequesterAction requesterAction;

    // Constructor de EndPoint Login disponible y con su dependencia inyectada
    public LoginWithDoubleFactorEndpoint(LoginWithDoubleFactorEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    // Método para lanzar la petición de login con doble factor
    public TokensStorage get(String grantType, String  clientId,  String clientSecret, String userName, String password, String code) throws RuntimeException, HttpException {
        // Arguments go into the entity unchanged, nulls included; the composer later leaves any
        // null field out of the JSON body.
        LoginWithDoubleFactor loginWithDoubleFactor = new LoginWithDoubleFactor(grantType, clientId, clientSecret, userName, password, code);
        return requesterAction.apply(loginWithDoubleFactor);
    }

    // Interpreter de la respuesta de login, parsea los tokens recibidos a un objeto TokensStorage
    public static class LoginInterpreter implements ResponseInterpreter<TokensStorage> {
        /**
         * These fields start null and are overwritten only when the matching key appears, so a key
         * missing from a later response leaves the value from an earlier call on the same
         * interpreter in place.
         */
        private String accessToken = null;
        private String refreshToken = null;
        /**
         * Storage supplied by the caller; interpret replaces its tokens and returns this same
         * instance rather than a new one.
         */
        private TokensStorage tokensStorage;
        private String rol = null;

        public LoginInterpreter(TokensStorage tokensStorage) {
            this.tokensStorage = tokensStorage;
        }

        public TokensStorage interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response,"Login");

            // A non-success status is handed to ExceptionFilter; if that call returns, the body is
            // still parsed below.
            if (!ResponseParser.ifSuccess(response.getStatusCode()))
                ExceptionFilter.exceptionFilterForStatusCode(response);

            try {
                // A body that is not a JSON object throws JSONException, which the catch below
                // turns into ErrorParsingResponseInterpreterException.
                final JSONObject jsonObject = new JSONObject(response.getBody());
                if(jsonObject.has("access_token"))
                    accessToken = jsonObject.getString("access_token");
                if(jsonObject.has("refresh_token"))
                    refreshToken = jsonObject.getString("refresh_token");
                // Only the first role is kept, e.g. roles ["CONSUMER","ADMIN"] gives rol
                // "CONSUMER"; an empty array or an absent key leaves rol unchanged.
                if(jsonObject.has("roles"))
                    if(jsonObject.getJSONArray("roles").length()>0)
                        rol = jsonObject.getJSONArray("roles").getString(0);

                // The anonymous Tokens reads the interpreter's fields each time its getters run
                // rather than copying them, so it reflects whatever values this interpreter holds
                // at that moment.
                tokensStorage.set(new Tokens() {
                    public String getAccess() {
                        return accessToken;
                    }
                    public String getRefresh() {
                        return refreshToken;
                    }
                    public String getRol() {
                        return rol;
                    }
                });
                return tokensStorage;
            }
            catch(JSONException e){
                e.printStackTrace();
                throw new ErrorParsingResponseInterpreterException();
            }
        }
    }

    // Composición de petición oauth/v2/token
    // Se formateo el JSON a partir de parametros obtenidos
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<LoginWithDoubleFactor> {

        public RequestComposer() {
        }

        /**
         * Each non-null entity field becomes one JSON key, e.g. grant type "g", client id "c" and
         * code "123456" with the rest null give
         * {"grant_type":"g","client_id":"c","code":"123456"}, key order not fixed; a null entity
         * throws NullPointerException at the first field read.
         */
        public Request compose(LoginWithDoubleFactor code) {

            // Relative path with no leading slash and no identifiers; all credentials travel in
            // the body.
            String path = "oauth/v2/token";

            // Left empty; ResourceRequest adds the headers.
            Set<String> headers = new HashSet<>();

            JSONObject json = new JSONObject();
            try {
                if(code.granType!=null)
                    json.put("grant_type", code.granType);

                if(code.clientId!=null)
                    json.put("client_id", code.clientId);

                if(code.clientSecret!=null)
                    json.put("client_secret", code.clientSecret);

                if(code.userName!=null)
                    json.put("username", code.userName);

                if(code.password!=null)
                    json.put("password", code.password);

                if(code.code!=null)
                    json.put("code", code.code);

            }
            catch (JSONException e) {
                // A failed put is only printed and composing continues, so the body keeps whatever
                // keys were added before the failure.
                e.printStackTrace();
            }
            String body = json.toString();

            Request request = new BaseRequest(path, body, headers);

            return request;
        }
    }

    // Acción de request para ejecutar el proceso de parseo de respuestas y parametros de entrada
    // Herencia de acción generica
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<LoginWithDoubleFactor, TokensStorage> {

        /**
         * Only forwards its three collaborators to the generic base action; the behaviour comes
         * from that base class and from the composer and interpreter passed in.
         */
        public RequesterAction(ResourceRequester resourceRequester, com.selvatro.http.actions.RequestComposer<LoginWithDoubleFactor> requestComposer, ResponseInterpreter<TokensStorage> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
