package com.selvatro.sdkIslandPayConsumer.endpoints.refunds;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionCodeRefund;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * SDK Endpoint ConsumerRefundTransactionsEndpoint
 *
 *<p>
 *     Refund Transactions
 *<p>
 */
public class ConsumerRefundTransactionsEndpoint implements ConsumerRefundTransactionsInterface {

    /**
     * RequesterAction
     */
    private ConsumerRefundTransactionsEndpoint.RequesterAction requesterAction;

    /**
     * ConsumerRefundTransactionsEndpoint constructor
     * @param requesterAction RequesterAction
     */
    public ConsumerRefundTransactionsEndpoint(ConsumerRefundTransactionsEndpoint.RequesterAction requesterAction) {
        // Not null-checked here; get dereferences it on every call, so a null action fails only at
        // the first request.
        this.requesterAction = requesterAction;
    }

    /**
     * Implementation retrieve
     * @param transactionCodeRefund
     * <ul>
     *     <li>Code of the transaction the refund refers to</li>
     * </ul>
     * @return The reference code of the refund
     * @throws RuntimeException The entire response is interpreted in JSON, to obtain requested information.
     * @throws HttpException Exception return by http response, used to notify server error as server errors, or host
     * url unavailable, etc.
     */
    @Override
    public RefundCodeReference get(String transactionCodeRefund) throws RuntimeException, HttpException {
        // The transaction code is wrapped unchanged and read back by the composer as codeRefund.
        return  this.requesterAction.apply(new TransactionCodeRefund(transactionCodeRefund));
    }

    /**
     * RequesterAction
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TransactionCodeRefund, RefundCodeReference> {

        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<TransactionCodeRefund> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<RefundCodeReference> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * RequestComposer
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TransactionCodeRefund> {

        @Override
        public Request compose(TransactionCodeRefund transactionCodeRefund) {
            // The body is always the empty object "{}"; the transaction code travels only in the
            // path.
            JSONObject object = new JSONObject();
            // The code is inserted between fixed segments without URL encoding, e.g. "T1" gives
            // "transaction/T1/refunds".
            return new BaseRequest(
                    "transaction/" + transactionCodeRefund.codeRefund + "/refunds",
                    object.toString(),
                    new HashSet<>()
            );
        }
    }

    /**
     * ResponseInterpreter
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<RefundCodeReference> {
        @Override
        public RefundCodeReference interpret(Response response) throws IllegalArgumentException {
            // Runs before the status check, so failed responses reach it too; the label it
            // receives is the same as in the refund info endpoint.
            SpyPrintln.systemOutPrintLN(response, "ConsumerRefundTransactions");
            // Non-success codes go to ExceptionFilter first; the refund code is parsed only after
            // that call returns.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return ResponseParser.refundCodeReference(response);
        }
    }
}
