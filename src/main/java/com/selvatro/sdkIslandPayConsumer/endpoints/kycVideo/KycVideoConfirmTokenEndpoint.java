/*
 * Asks the KYC service to validate one document validation by its id. get hands the KycVideoId
 * straight to the RequesterAction. The composer places the id in the path and sends an empty JSON
 * body, and the interpreter checks the status code and parses a KycVideoConfirm. The nested action
 * only forwards its three collaborators to the base action.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoConfirm;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class KycVideoConfirmTokenEndpoint implements KycVideoConfirmInterface {

    /**
     * Assigned once by the constructor; get reads no other state.
     */
    private RequesterAction requesterAction;

    public KycVideoConfirmTokenEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public KycVideoConfirm get(KycVideoId kycVideoId) throws RuntimeException, HttpException {
        return requesterAction.apply(kycVideoId);
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<KycVideoId> {
        @Override
        public Request compose(KycVideoId kycVideoId) {

            JSONObject localParams = new JSONObject();
            // The id is the only input used, concatenated into the path as given: an id of 42
            // yields kyc-service/document_validation/42/validate, while the body stays the empty
            // object "{}".
            String validationUrl = "kyc-service/document_validation/"+kycVideoId.validation_id+"/validate";

            return new BaseRequest(validationUrl,localParams.toString(), new HashSet<String>());

        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<KycVideoConfirm> {
        @Override
        public KycVideoConfirm interpret(Response response) throws IllegalArgumentException {

            SpyPrintln.systemOutPrintLN(response, "KycVideoConfirm");

            // A status that ResponseParser rejects is passed to the exception filter; if that call
            // returns, parsing still runs.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            return ResponseParser.getKycVideoConfirm(response);
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<KycVideoId, KycVideoConfirm> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<KycVideoId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<KycVideoConfirm> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
