/*
 * Sends a user's security code to the security_code/verify path to have it checked. get builds a
 * SecurityCodeVerify from username, code and type and passes it to the injected RequesterAction,
 * which composes the JSON request with RequestComposer and checks the reply with
 * ResponseInterpreter. The result is an empty VoidEntity and the body of a successful reply is not
 * used, so the outcome shows only through the status check.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeVerify;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SecurityCodeVerifyEndpoint implements SecurityCodeVerifyInterface {

    private SecurityCodeVerifyEndpoint.RequesterAction requesterAction;

    public SecurityCodeVerifyEndpoint(SecurityCodeVerifyEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String username, String security_code, String type) throws RuntimeException, HttpException {
        // Arguments are stored as given; null ones are left out later by the composer.
        SecurityCodeVerify securityCodeVerify = new SecurityCodeVerify(username,security_code,type);
        return this.requesterAction.apply(securityCodeVerify);
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<SecurityCodeVerify> {

        public RequestComposer() {
        }

        @SneakyThrows
        public Request compose(SecurityCodeVerify verify) {

            JSONObject json = new JSONObject();
            // Each non-null field becomes a key, e.g. username "user1", code "482910" and a null
            // type give {"username":"user1","security_code":"482910"}.
            if(verify.username != null){
                json.put("username", verify.username);
            }
            if(verify.security_code != null){
                json.put("security_code", verify.security_code);
            }
            if(verify.type != null){
                json.put("type", verify.type);
            }
            // Fixed path with no identifiers, unlike the phone-based reset paths; all inputs
            // travel in the body.
            String path = "security_code/verify";

            Set<String> headers = new HashSet<>();
            String body = json.toString();

            Request request = new BaseRequest(path, body, headers);

            return request;
        }

    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            String TAG = "SecurityCodeVerify";
            SpyPrintln.systemOutPrintLN(response, TAG);

            // A non-success status is delegated to ExceptionFilter; if that returns, the empty
            // VoidEntity is returned as for success.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }

            return new VoidEntity();
        }
    }
    /**
     * Only forwards requester, composer and interpreter to the generic base action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<SecurityCodeVerify, VoidEntity> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<SecurityCodeVerify> composer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
            super(requester, composer, interpreter);
        }
    }
}
