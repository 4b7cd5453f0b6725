/*
 * Fetches a card security code. get wraps the UserId and the isUpdate flag in a
 * VisaObtainSecurityCode and passes it to the injected RequesterAction. This file's
 * RequestComposer picks either the secret_code or the update_secret_code path from the flag and
 * always sends an empty JSON body. ResponseInterpreter logs the response, sends non-success
 * statuses to ExceptionFilter and parses a VisaSecurityCode. The two paths are the same ones the
 * create and edit endpoints use, but those endpoints send a code in the body.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCode;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class RevoluCardObtainSecurityCodeEndpoint implements RevoluCardObtainSecurityCodeInterface {

    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VisaObtainSecurityCode> {

        @Override
        public Request compose(VisaObtainSecurityCode visaObtainSecurityCode) {
            JSONObject params = new JSONObject();

            // Both paths are built and the flag picks one. For user "42", isUpdate true gives
            // consumer/42/card/update_secret_code and false gives consumer/42/card/secret_code.
            String securityCodeEndPoint = "consumer/" + visaObtainSecurityCode.userId.userId + "/card/secret_code";
            String updateEndPoint = "consumer/" + visaObtainSecurityCode.userId.userId + "/card/update_secret_code";
            if( visaObtainSecurityCode.isUpdate ){
                securityCodeEndPoint = updateEndPoint;
            }
            // params is never filled, so the body is always {}.
            return new BaseRequest(securityCodeEndPoint, params.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VisaSecurityCode> {

        @Override
        public VisaSecurityCode interpret(Response httpResponse)
                throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(httpResponse, "RevoluCardCreateSecurityCode");
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            // Runs after the status check; the body is parsed into the returned VisaSecurityCode.
            return ResponseParser.getVisaSecurityCode(httpResponse);
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VisaObtainSecurityCode, VisaSecurityCode> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<VisaObtainSecurityCode> composer,
                                com.selvatro.http.actions.ResponseInterpreter<VisaSecurityCode> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public RevoluCardObtainSecurityCodeEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public VisaSecurityCode get(UserId userId, Boolean isUpdate)throws RuntimeException, HttpException {
        VisaObtainSecurityCode visaObtainSecurityCode = new VisaObtainSecurityCode(userId, isUpdate);
        return this.requesterAction.apply(visaObtainSecurityCode);
    }
	
}
