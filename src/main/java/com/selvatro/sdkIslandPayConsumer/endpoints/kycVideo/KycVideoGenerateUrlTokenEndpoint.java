/*
 * Requests a new document validation from the KYC service and returns the parsed
 * KycVideoGenerateUrlToken. get takes no arguments, so it passes a fresh VoidEntity to the
 * RequesterAction only to fill the typed input. The composer ignores that input and always targets
 * kyc-service/document_validations with an empty JSON body. The interpreter checks the status code
 * before parsing, and the nested action only forwards requester, composer and interpreter to its
 * base class.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoGenerateUrlToken;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class KycVideoGenerateUrlTokenEndpoint implements KycVideoGenerateUrlTokenInterface {

    /**
     * Holds the action built with this file's composer and interpreter; get reads no other state.
     */
    private RequesterAction requesterAction;

    public KycVideoGenerateUrlTokenEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public KycVideoGenerateUrlToken get() throws RuntimeException, HttpException {
        return requesterAction.apply(new VoidEntity());
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VoidEntity> {
        @Override
        public Request compose(VoidEntity voidParams) {

            // Nothing is added, so the body string is always "{}" whatever the input.
            JSONObject localParams = new JSONObject();

            return new BaseRequest("kyc-service/document_validations",localParams.toString(), new HashSet<String>());

        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<KycVideoGenerateUrlToken> {
        @Override
        public KycVideoGenerateUrlToken interpret(Response response) throws IllegalArgumentException {

            SpyPrintln.systemOutPrintLN(response, "KycVideoGenerateUrlToken");

            // Failed statuses are handed to the exception filter first; parsing follows whenever
            // that call returns.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            return ResponseParser.getKycVideoGenerateUrlToken(response);
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VoidEntity, KycVideoGenerateUrlToken> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<VoidEntity> requestComposer, com.selvatro.http.actions.ResponseInterpreter<KycVideoGenerateUrlToken> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
