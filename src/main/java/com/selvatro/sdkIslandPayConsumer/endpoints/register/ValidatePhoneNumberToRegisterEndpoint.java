/*
 * Asks the service whether a phone number, given as a prefix and a number, is already registered,
 * and returns the parsed answer. get packs both parts into a ValidatePhoneNumber and hands it to
 * the RequesterAction. The nested RequestComposer joins prefix and phone with no separator into
 * the username query parameter. For example, prefix "34" and phone "600111222" give
 * "check_username?username=34600111222", with an empty JSON body and no headers.
 * ResponseInterpreter checks the status, then lets ResponseParser build the
 * ValidationPhoneNumberIsRegistered from the response.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ValidatePhoneNumber;
import com.selvatro.sdkIslandPayConsumer.entities.ValidationPhoneNumberIsRegistered;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class ValidatePhoneNumberToRegisterEndpoint implements ValidationPhoneNumberInterface{

    //Params
    private RequesterAction requesterAction;

    public ValidatePhoneNumberToRegisterEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }


    /**
     * Prefix and phone stay separate in the entity and are joined only when the path is composed;
     * neither is encoded along the way.
     */
    @Override
    public ValidationPhoneNumberIsRegistered get(String prefix, String phone) throws RuntimeException, HttpException {
        return requesterAction.apply(new ValidatePhoneNumber(prefix, phone));
    }

        //Endpoint specific classes: Request + Interpreter
        public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ValidatePhoneNumber> {

            //Methods
            @Override
            public Request compose(ValidatePhoneNumber validatePhoneNumber) {
                //Body
                JSONObject body = new JSONObject();
                //Headers
                HashSet headers = new HashSet();
                //Path
                String path = "check_username?username=" + validatePhoneNumber.prefix + validatePhoneNumber.phone;
                // Return object
                return new BaseRequest(path, body.toString(), headers);
            }
        }


        public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<ValidationPhoneNumberIsRegistered> {

            //Methods
            @Override
            public ValidationPhoneNumberIsRegistered interpret(Response requestResponse) throws IllegalArgumentException {

                // This runs before the status check, so every response is passed to SpyPrintln
                // under this label.
                SpyPrintln.systemOutPrintLN(requestResponse, "ValidationPhoneNumber");

                //Interpretar la tira con metodos en response parse y return ValidationPhoneNumberIsRegistered;
                // Exception treatment
                if (!ResponseParser.ifSuccess(requestResponse.getStatusCode())){
                    // Unlike the phone-code endpoint, no label is passed to the filter here. If
                    // the filter returns instead of throwing, the parsing below still runs on that
                    // response.
                    ExceptionFilter.exceptionFilterForStatusCode(requestResponse);
                }

                // This is reached only after the status check, and reading the response body is
                // left entirely to ResponseParser.
                return ResponseParser.validationPhoneNumberIsRegistered(requestResponse);
            }
        }





    /**
     * Fixes the generic action's input to ValidatePhoneNumber and its output to
     * ValidationPhoneNumberIsRegistered; all behaviour comes from the base class and the three
     * collaborators.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ValidatePhoneNumber, ValidationPhoneNumberIsRegistered> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<ValidatePhoneNumber> requestComposer, com.selvatro.http.actions.ResponseInterpreter<ValidationPhoneNumberIsRegistered> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }



}
