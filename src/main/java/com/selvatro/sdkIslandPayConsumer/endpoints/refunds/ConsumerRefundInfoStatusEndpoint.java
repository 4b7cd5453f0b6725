package com.selvatro.sdkIslandPayConsumer.endpoints.refunds;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ConsumerRefundInfo;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * SDK Endpoint ConsumerRefundInfoStatusEndpoint
 *
 *<p>
 *     Refund Information
 *     <ul>
 *         <li>Check the status of a refund</li>
 *     </ul>
 *<p>
 */
public class ConsumerRefundInfoStatusEndpoint implements ConsumerRefundInfoStatusInterface {

    /**
     * RequesterAction
     */
    private ConsumerRefundInfoStatusEndpoint.RequesterAction requesterAction;

    /**
     * ConsumerRefundInfoStatusEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public ConsumerRefundInfoStatusEndpoint(ConsumerRefundInfoStatusEndpoint.RequesterAction requesterAction) {
        // Not null-checked here; get dereferences it on every call, so a null action fails only at
        // the first request.
        this.requesterAction = requesterAction;
    }

    /**
     * Implementation retrieve
     * @param refundCodeReference
     * <ul>
     *     <li>Refund code to be checked</li>
     * </ul>
     * @return The complete information about the refund
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public ConsumerRefundInfo get(String refundCodeReference) throws RuntimeException, HttpException {
        // The raw code is wrapped unchanged, so the composer receives exactly the string the
        // caller passed.
        return  this.requesterAction.apply(new RefundCodeReference(refundCodeReference));
    }

    /**
     * RequesterAction
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RefundCodeReference, ConsumerRefundInfo> {

        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<RefundCodeReference> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<ConsumerRefundInfo> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * RequestComposer
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RefundCodeReference> {

        @Override
        public Request compose(RefundCodeReference refundCodeReference) {
            // The body is always the empty object "{}"; the refund code travels only in the path.
            JSONObject object = new JSONObject();
            // The code is concatenated without URL encoding, e.g. "R1" gives "refund/R1" and a
            // null code gives "refund/null".
            return new BaseRequest(
                    "refund/" + refundCodeReference.refundCodeReferende,
                    object.toString(),
                    new HashSet<>()
            );
        }
    }

    /**
     * ResponseInterpreter
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<ConsumerRefundInfo> {
        @Override
        public ConsumerRefundInfo interpret(Response response) throws IllegalArgumentException {
            // Runs before the status check, so failed responses reach it as well as successful
            // ones.
            SpyPrintln.systemOutPrintLN(response, "ConsumerRefundTransactions");
            // Non-success codes go to ExceptionFilter first; the parser below runs only after that
            // call returns.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return ResponseParser.refundInfoParser(response);
        }
    }
}
