/*
 * Records whether the consumer accepts the terms and conditions, together with an activity value,
 * on the me/profile path. get wraps both in an AcceptTermsAndConditions for RequesterAction. The
 * RequestComposer writes each non-null value as accept_terms and activity, and the
 * ResponseInterpreter checks the status and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.AcceptTermsAndConditions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class EditTermsAndConditionsEndpoint implements EditTermsAndConditionsInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    final private EditTermsAndConditionsEndpoint.RequesterAction requesterAction;

    public EditTermsAndConditionsEndpoint(EditTermsAndConditionsEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final Boolean acceptTermsAndConditions, final String activity) throws RuntimeException, HttpException {

        // The flag is a boxed Boolean, so null can be passed through to the composer.
        return requesterAction.apply(new AcceptTermsAndConditions(acceptTermsAndConditions, activity));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditTermsAndConditions");

            // A non-success status goes to ExceptionFilter; if that returns, an empty VoidEntity
            // is still returned.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<AcceptTermsAndConditions> {

        @SneakyThrows
        @Override
        public Request compose(final AcceptTermsAndConditions acceptTermsAndConditions) {
            JSONObject jsonObject = new JSONObject();

            // A null Boolean leaves accept_terms out. A value of true gives "accept_terms":true,
            // and false is sent as false, not dropped.
            if (acceptTermsAndConditions.acceptTermsAndConditions != null) {
                jsonObject.put("accept_terms", acceptTermsAndConditions.acceptTermsAndConditions);
            }

            // activity is added only when it is non-null; with both values null the body is "{}".
            if (acceptTermsAndConditions.activity != null) {
                jsonObject.put("activity", acceptTermsAndConditions.activity);
            }

            // EditConsumerInfoEndpoint and EditFireBasePushIdEndpoint use the same path, each with
            // its own keys.
            final String url = "me/profile";

            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<AcceptTermsAndConditions, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<AcceptTermsAndConditions> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
