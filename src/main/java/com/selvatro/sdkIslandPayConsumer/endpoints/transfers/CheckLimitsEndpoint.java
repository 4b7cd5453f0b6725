/*
 * Checks a transfer against limits by putting its details into a query string on the check_limits
 * path, and returns an empty VoidEntity when the response status passes. The get method packs its
 * five arguments into a CheckLimits entity and hands it to the requester action. That action is
 * built from a resource requester, a request composer and a response interpreter, and the nested
 * RequestComposer and ResponseInterpreter types can fill the last two roles. All values travel in
 * the URI, and the JSON body stays empty.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Endpoint CheckLimits.
 */
public class CheckLimitsEndpoint implements CheckLimitInterface {
    /**
     * Set once by the constructor and used by every get call, so the endpoint holds no state
     * between calls.
     */
    private RequesterAction requesterAction;

    /**
     * Instantiates a new Check limits endpoint.
     *
     * @param requesterAction the requester action
     */
    public CheckLimitsEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String type, Double amount, String phone, String source_wallet_id, String destination_wallet_id) throws RuntimeException, HttpException {
        CheckLimits checkLimits = new CheckLimits(type, amount, phone, source_wallet_id, destination_wallet_id);
        // Arguments are not checked here, so nulls reach the composer inside the entity.
        return requesterAction.apply(checkLimits);
    }

    /**
     * The type Request action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CheckLimits, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<CheckLimits> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * Composer.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CheckLimits> {
        @Override
        public Request compose(CheckLimits checkLimits) {
            JSONObject params = new JSONObject();

            // Type is appended first and without encoding, which lets every later parameter begin
            // with "&".
            String uri = "check_limits?transaction_type=" + checkLimits.Type;

            try {
                // The amount goes through String.valueOf and is then UTF-8 encoded, so 25.5
                // becomes "&amount=25.5"; a phone "+1 555" is encoded as "%2B1+555".
                uri += "&amount=" + URLEncoder.encode(String.valueOf(checkLimits.amount), "UTF-8");
                if (checkLimits.phone != null) {
                    uri += "&destination_phone=" + URLEncoder.encode(checkLimits.phone, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // Java platforms must support UTF-8, so this branch is not expected to run; if it
                // did, the URI would keep only what was appended before the failure.
                e.printStackTrace();
            }

            // Wallet ids are appended exactly as given, and each one is left out entirely when it
            // is null.
            if (checkLimits.source_wallet_id != null) {
                uri += "&source_wallet_id=" + checkLimits.source_wallet_id;
            }
            if (checkLimits.destination_wallet_id != null) {
                uri += "&destination_wallet_id=" + checkLimits.destination_wallet_id;
            }

            // The untouched params object serialises to "{}", so this request body is always "{}";
            // the last argument is an empty set.
            return new BaseRequest(uri, params.toString(), new HashSet());
        }
    }

    /**
     * Interpreter.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "CheckLimits");

            // Only the status code is inspected; the body of a successful response is never read.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // throw exception if http status code is not success
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // Reached on success, and also whenever the filter call returns without throwing.
            return new VoidEntity();
        }
    }
}
