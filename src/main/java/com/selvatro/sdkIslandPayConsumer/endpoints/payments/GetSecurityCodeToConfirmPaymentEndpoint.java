/*
 * Asks the service to issue a security code for a user by posting the username and an optional
 * payment flag to the "security_code" resource. get wraps both values in a GetSecureCode for the
 * RequesterAction. The nested composer builds a JSON body from whichever values are non-null. The
 * nested interpreter returns an empty VoidEntity once the status has been checked, so nothing from
 * the reply body reaches the caller.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.GetSecureCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class GetSecurityCodeToConfirmPaymentEndpoint implements GetSecurityCodeToConfirmPaymentInterface {

    private RequesterAction requesterAction;

    public GetSecurityCodeToConfirmPaymentEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String username, Boolean is_payment) throws RuntimeException, HttpException{
        return this.requesterAction.apply(new GetSecureCode(username, is_payment));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity>{
        public VoidEntity interpret(Response response) throws IllegalArgumentException{
            SpyPrintln.systemOutPrintLN(response, "GetSecurityCodeToConfirmPayment");
            // A non-success status goes to ExceptionFilter without an endpoint name; the
            // VoidEntity is returned only if that call returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<GetSecureCode>{
        /**
         * Lets a checked exception from JSONObject.put pass out of compose undeclared.
         */
        @SneakyThrows
        public Request compose(GetSecureCode getSecureCode){
            JSONObject obj = new JSONObject();
            // The username given to get is read back from the phone field but sent under the
            // "username" key.
            if(getSecureCode.phone != null) obj.put("username", getSecureCode.phone);
            // A null is_payment is omitted; with both values null the body is "{}", with both set
            // it holds the username and is_payment keys.
            if(getSecureCode.is_payment != null) obj.put("is_payment", getSecureCode.is_payment);

            String resource = "security_code";
            Request r = new BaseRequest(resource, obj.toString(), new HashSet());
            return r;
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<GetSecureCode, VoidEntity>{
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<GetSecureCode> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter){
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
