/*
 * Checks a PIN-reset code for a phone number. get bundles the token and phone into a
 * CheckPinReset. The composer puts both into the request path with an empty JSON body. The
 * interpreter inspects only the status code and returns an empty VoidEntity on every path that
 * gets past that check. The nested action forwards requester, composer and interpreter to the base
 * action.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CheckPinReset;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

import org.json.JSONObject;

public class CheckPinResetValidationEndpoint implements CheckPinResetValidationInterface {


    private RequesterAction requesterAction;

    public CheckPinResetValidationEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String token, String phone) throws RuntimeException, HttpException {
        return requesterAction.apply(new CheckPinReset(token, phone));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {

            SpyPrintln.systemOutPrintLN(response, "CheckPinResetValidation");

            // Unlike the other endpoints here, this passes the name "CheckPinResetValidation" to
            // the exception filter along with the response.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response, "CheckPinResetValidation");

            // The response body is never read, so success carries no data.
            return new VoidEntity();
        }
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CheckPinReset> {
        @Override
        public Request compose(CheckPinReset checkPinReset) {

            JSONObject localParams = new JSONObject();
            String encodeURLValue;
            try {
                // URLEncoder does form encoding, turning spaces into "+" and a literal "+" into
                // "%2B", so replacing "+" afterwards only rewrites spaces as path-style "%20":
                // "+34 600" becomes "%2B34%20600".
                encodeURLValue = URLEncoder.encode(checkPinReset.phone, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodeURLValue = "errorUrlEncode";
            }
            // The token is appended as given: with phone "%2B34%20600" and token "1234", the path
            // is consumer/%2B34%20600/validation_code/1234.
            String checkPinValidationUrl = "consumer/"+encodeURLValue+"/validation_code/"+checkPinReset.token;

            return new BaseRequest(checkPinValidationUrl,localParams.toString(), new HashSet<String>());

        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CheckPinReset, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<CheckPinReset> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
