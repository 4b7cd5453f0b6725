/*
 * Sets a new PIN for a consumer identified by phone, using a token PIN carried in the URL path.
 * get wraps phone, token and new PIN in a ResetPinOnLogin entity and passes it to the injected
 * RequesterAction, whose composer builds the path and JSON body and whose interpreter checks the
 * reply. A successful reply carries no data: the interpreter only vets the status code and returns
 * an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ResetPinOnLogin;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ResetPinLoginEndpoint implements ResetPinLoginInterface {
    private ResetPinLoginEndpoint.RequesterAction requesterAction;

    public ResetPinLoginEndpoint(ResetPinLoginEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String phone, String tokenPin, String newPin) throws RuntimeException, HttpException {
        // No validation happens here; nulls reach the composer, where a null phone fails during
        // encoding and a null new PIN leaves the body as {}.
        ResetPinOnLogin resetPinOnLogin = new ResetPinOnLogin(phone, tokenPin, newPin);
        return this.requesterAction.apply(resetPinOnLogin);
    }


    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response,"ResetPinLogin");

            // The body is never read; a non-success status goes to ExceptionFilter and, if that
            // returns, the same empty VoidEntity as on success comes back.
            if (!ResponseParser.ifSuccess(response.getStatusCode())){
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }

    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ResetPinOnLogin> {

        public RequestComposer() {
        }

        /**
         * Lombok's SneakyThrows lets checked exceptions from JSONObject.put leave compose without
         * a throws clause.
         */
        @SneakyThrows
        public Request compose(ResetPinOnLogin securityCodeRequest) {

            JSONObject json = new JSONObject();

            String body = null;
            String encodedPhone;
            if(securityCodeRequest.newPin != null){
                // The new PIN is sent under the key password, e.g. new PIN "4321" gives
                // {"password":"4321"}.
                json.put("password", securityCodeRequest.newPin);
            }

            try {
                // The phone is URL-encoded for the path, e.g. "+1 555" becomes "%2B1%20555". A null
                // phone throws NullPointerException here.
                encodedPhone = URLEncoder.encode(securityCodeRequest.phone, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
                 // UTF-8 is a charset every JVM supports, so this fallback is not reached in
                 // practice; if it were, the literal text would go into the path.
                 encodedPhone = "errorUrlEncode";
            }

            // tokenPin is concatenated without encoding, e.g. phone "5551234" and token "ab12"
            // give consumer/5551234/reset_password/ab12; a null token becomes the text null.
            String path = "consumer/"+encodedPhone+"/reset_password"+"/"+securityCodeRequest.tokenPin;

            Set<String> headers = new HashSet<>();
            body = json.toString();

            Request request = new BaseRequest(path, body, headers);

            return request;
        }
    }

    /**
     * Only forwards requester, composer and interpreter to the generic base action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ResetPinOnLogin, VoidEntity> {

        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<ResetPinOnLogin> composer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
            super(requester, composer, interpreter);
        }
    }
}
