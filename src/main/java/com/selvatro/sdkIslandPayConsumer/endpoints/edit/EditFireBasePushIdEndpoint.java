/*
 * Sends the firebaseId value of a FirebaseId, as push_id, to the me/profile path. get passes the
 * caller's FirebaseId unchanged to RequesterAction. Its RequestComposer writes the value into a
 * JSON body. Its ResponseInterpreter checks the status and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.FirebaseId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class EditFireBasePushIdEndpoint implements EditFireBasePushIdInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    final private EditFireBasePushIdEndpoint.RequesterAction requesterAction;

    public EditFireBasePushIdEndpoint(EditFireBasePushIdEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final FirebaseId firebaseId) throws RuntimeException, HttpException {

        // The argument is not wrapped, so it must not be null: compose reads its firebaseId field
        // directly.
        return requesterAction.apply(firebaseId);
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditConsumerInfoFirebaseId");

            // A non-success status goes to ExceptionFilter; if that returns, an empty VoidEntity
            // is still returned.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<FirebaseId> {

        @SneakyThrows
        @Override
        public Request compose(final FirebaseId kyc) {
            JSONObject jsonObject = new JSONObject();


            // With a null firebaseId the body is the empty object "{}", and it is still sent.
            if (kyc.firebaseId != null) {
                jsonObject.put("push_id", kyc.firebaseId);
            }


            // EditConsumerInfoEndpoint and EditTermsAndConditionsEndpoint also target me/profile.
            final String url = "me/profile";

            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<FirebaseId, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<FirebaseId> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
