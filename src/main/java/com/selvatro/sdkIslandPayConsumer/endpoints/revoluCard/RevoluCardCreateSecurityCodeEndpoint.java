/*
 * Sets a card secret code. get wraps the UserId and code in a VisaSecurityCreateCode and hands it
 * to the injected RequesterAction. That action combines a ResourceRequester with this file's
 * RequestComposer, which sends the code as authentication_code to
 * consumer/<userId>/card/secret_code. It also uses ResponseInterpreter, which logs the response
 * and passes non-success statuses to ExceptionFilter. Otherwise the interpreter returns an empty
 * VoidEntity, because no body content is read.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCreateCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RevoluCardCreateSecurityCodeEndpoint implements RevoluCardCreateSecurityCodeInterface {

    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VisaSecurityCreateCode> {

        @SneakyThrows
        @Override
        public Request compose(VisaSecurityCreateCode visaSecurityCreateCode) {

            JSONObject params = new JSONObject();

            // A UserId holding "42" gives consumer/42/card/secret_code. A null UserId throws
            // NullPointerException here.
            String endPoint = "consumer/" + visaSecurityCreateCode.userId.userId + "/card/secret_code";

            // The code is put unconditionally. With org.json, putting a null value removes the
            // key, so a null code yields an empty {} body.
            params.put("authentication_code", visaSecurityCreateCode.code);

            return new BaseRequest(endPoint, params.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response httpResponse)
                throws IllegalArgumentException {
            // Logs under the RevoluCardCreateSecurityCode tag before checking the status.
            SpyPrintln.systemOutPrintLN(httpResponse, "RevoluCardCreateSecurityCode");
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            // The response body is never read; a fresh VoidEntity is the whole result.
            return new VoidEntity();
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VisaSecurityCreateCode, VoidEntity> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<VisaSecurityCreateCode> composer,
                                com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public RevoluCardCreateSecurityCodeEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(UserId userId, String code)throws RuntimeException, HttpException {
        VisaSecurityCreateCode visaSecurityCreateCode = new VisaSecurityCreateCode(userId, code);
        return this.requesterAction.apply(visaSecurityCreateCode);
    }
	
}
