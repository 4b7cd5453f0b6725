/*
 * Sends a user's phone validation code for registration and returns an empty VoidEntity once the
 * response has been checked. get wraps the username and code in a CodePhoneValidation and hands it
 * to the RequesterAction. That action is built from a requester plus a composer and an
 * interpreter, such as the nested ones. RequestComposer puts the URL-encoded username into the
 * path and the code into the query, with an empty JSON body and no headers. ResponseInterpreter
 * checks the status code, so the result carries no data beyond the call having returned.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CodePhoneValidation;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

import org.json.JSONObject;

public class RegisterValidationPhoneEndpoint implements RegisterValidationPhoneInterface{

    //Params
    private RequesterAction requesterAction;

    /**
     * The action is supplied from outside, so whoever builds this endpoint decides which
     * requester, composer and interpreter it uses.
     */
    public RegisterValidationPhoneEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }


    /**
     * Both arguments go into the entity unchanged; encoding happens later in
     * RequestComposer.compose, and what get returns or throws is whatever the action's apply
     * produces.
     */
    @Override
    public VoidEntity get(String username, String phoneValidationCode) throws RuntimeException, HttpException {
        return requesterAction.apply(new CodePhoneValidation(username, phoneValidationCode));
    }


    //Specifics Request and Interpreter
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CodePhoneValidation> {

        //Methods
        @Override
        public Request compose(CodePhoneValidation codePhoneValidation) {

            //Body
            JSONObject body = new JSONObject();
            //Headers
            HashSet headers = new HashSet();
            //Path
            String encodedUsername = null;
            // Only the username goes through URLEncoder here; the validation code is concatenated
            // below as passed in.
            try {
                // Encoding keeps reserved characters from breaking the path, e.g. "ana maria@x"
                // becomes "ana%20maria%40x".
                encodedUsername = URLEncoder.encode(codePhoneValidation.username, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the stack trace is printed and a fixed placeholder segment is
                // used instead, so compose still returns a request rather than throwing.
                e.printStackTrace();
                encodedUsername = "errorUrlEncode";
            }
            // For username "ana" and code "1234" this gives
            // "consumer/ana/register_validation?code=1234", a path with no leading slash.
            String path = "consumer/" + encodedUsername + "/register_validation?code=" + codePhoneValidation.codePhoneValidation;


            // Return object
            return new BaseRequest(path, body.toString(), headers);
        }
    }


    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        //Methods
        @Override
        public VoidEntity interpret(Response requestResponse) throws IllegalArgumentException {

            // This runs before the status check, so every response is handed to SpyPrintln under
            // this label, successful or not.
            SpyPrintln.systemOutPrintLN(requestResponse, "RegisterValidationCode");

            // Exception treatment
            if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                // The label passed here matches the one given to SpyPrintln, while the other
                // endpoints call the one-argument form. If the filter returns without throwing,
                // execution falls through and an empty VoidEntity is still returned.
                ExceptionFilter.exceptionFilterForStatusCode(requestResponse, "RegisterValidationCode");
            }
            return new VoidEntity();
        }
    }


    /**
     * Binds the generic library action to CodePhoneValidation input and VoidEntity output, adding
     * nothing beyond passing its three collaborators to the base constructor.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CodePhoneValidation, VoidEntity> {
                public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<CodePhoneValidation> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
                    super(requester, requestComposer, responseInterpreter);
                }
    }
}
