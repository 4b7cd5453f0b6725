/*
 * Changes the consumer's password, sending the current and new values to me/password. get wraps
 * both in an EditPin for RequesterAction. The RequestComposer writes them under password and
 * new_password, and the ResponseInterpreter checks the status before returning an empty
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.EditPin;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class EditPinEndpoint implements EditPinInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    final private EditPinEndpoint.RequesterAction requesterAction;

    public EditPinEndpoint(EditPinEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final String pin, final String newPin) throws RuntimeException, HttpException {
        // Argument order matters: the first value becomes the password key and the second becomes
        // new_password.
        return requesterAction.apply(new EditPin(pin, newPin));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditPin");

            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // Unlike the other endpoints here, this filter call also receives the tag
                // "EditPin" along with the response.
                ExceptionFilter.exceptionFilterForStatusCode(response, "EditPin");
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<EditPin> {

        @SneakyThrows
        @Override
        public Request compose(final EditPin pin) {
            JSONObject jsonObject = new JSONObject();

            // Each value is added only when it is non-null. A pin of "1234" and a newPin of "5678"
            // give {"password":"1234","new_password":"5678"}.
            if(pin.pin != null) {
                jsonObject.put("password", pin.pin);
            }

            if(pin.newPin != null) {
                jsonObject.put("new_password", pin.newPin);
            }

            final String url = "me/password";

            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<EditPin, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<EditPin> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
