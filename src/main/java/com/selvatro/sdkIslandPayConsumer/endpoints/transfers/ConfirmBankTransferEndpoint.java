/*
 * Confirms a bank transfer by building a request on the path bank_transfer/<id>/confirm, with a
 * JSON body that carries an optional code and consumer id. The get method wraps its three
 * arguments in a ConfirmBankTransfer entity and passes it to the requester action, which holds the
 * composer and interpreter it was built with. The composer fills in the path and body. The
 * interpreter checks only the status code and reports success as an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ConfirmBankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoint ConfirmBankTransfer.
 */
public class ConfirmBankTransferEndpoint implements ConfirmBankTransferInterface {
    /**
     * Set once by the constructor and shared by every get call.
     */
    private RequesterAction requesterAction;

    /**
     * Instantiates a new Confirm bank transfer endpoint.
     *
     * @param requesterAction the requester action
     */
    public ConfirmBankTransferEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String banktransferId, String secretCode, String userId) throws RuntimeException, HttpException {
        ConfirmBankTransfer confirmBankTransfer = new ConfirmBankTransfer(banktransferId, secretCode, userId);
        return requesterAction.apply(confirmBankTransfer);
    }

    /**
     * The type Request action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ConfirmBankTransfer, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<ConfirmBankTransfer> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * Composer.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ConfirmBankTransfer> {
        @Override
        public Request compose(ConfirmBankTransfer confirmBankTransfer) {
            JSONObject params = new JSONObject();

            try {
                // Each body key is added only when its value is non-null, so with neither a code
                // nor a user id the body is "{}".
                if (confirmBankTransfer.secretCode != null) {
                    params.put("sectret_code", confirmBankTransfer.secretCode);
                }
                if (confirmBankTransfer.userId != null) {
                    params.put("consumer_id", confirmBankTransfer.userId);
                }

                String uri = "bank_transfer";
                // The id is concatenated without a null check: "bt42" gives
                // "bank_transfer/bt42/confirm", and null gives "bank_transfer/null/confirm".
                uri += "/" + confirmBankTransfer.banktransferId;
                uri += "/" + "confirm";

                return new BaseRequest(uri, params.toString(), new HashSet());
            } catch (JSONException e) {
                // The helper's type parameter is inferred as RuntimeException here, so the checked
                // JSONException leaves compose without a throws clause; the leading throw tells
                // the compiler this path never falls through to a missing return.
                throw rethrow(e);
            }
        }

        // Rethrows the exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked and erased at runtime, so the original exception object is
            // thrown with its real type.
            throw (T) thrown;
        }
    }

    /**
     * Interpreter.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "ConfirmBankTransfer");

            // The response body is ignored; only the status decides the outcome.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // throw exception if http status code is not success
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // Returned after a success status, or if the filter call comes back without throwing.
            return new VoidEntity();
        }
    }
}
