/*
 * Moves a consumer's money along a path chosen by the caller's transfer type, and returns the
 * parsed reply as an OrderTopUp. The get method wraps the type, amount and wallet id in a
 * TransferBank entity and passes it to the requester action. The composer builds the path from the
 * type and puts the amount and an optional wallet id in the JSON body. The interpreter checks the
 * status through a labelled filter call and then parses the body.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.OrderTopUp;
import com.selvatro.sdkIslandPayConsumer.entities.TransferBank;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoint ConsumerTransfer.
 */
public class ConsumerTransferEndpoint implements ConsumerTransferInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    private RequesterAction requesterAction;

    /**
     * Instantiates a new Consumer transfer endpoint.
     *
     * @param requesterAction the requester action
     */
    public ConsumerTransferEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public OrderTopUp get(String transferType, Amount amount, String walletId) throws RuntimeException, HttpException {
        TransferBank transferBank = new TransferBank(transferType, amount, walletId);
        // Whatever the interpreter produces is returned unchanged.
        return requesterAction.apply(transferBank);
    }

    /**
     * The type Request action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TransferBank, OrderTopUp> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<TransferBank> requestComposer, com.selvatro.http.actions.ResponseInterpreter<OrderTopUp> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * Composer.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TransferBank> {
        @Override
        public Request compose(TransferBank transferBank) {
            JSONObject params = new JSONObject();

            try {
                // Only the inner amount field is sent, so a null Amount throws
                // NullPointerException here.
                params.put("amount", transferBank.amount.amount);
                // "wallet_id" is left out when the id is null, giving a body such as
                // {"amount":...} alone.
                if (transferBank.walletId != null) {
                    params.put("wallet_id", transferBank.walletId);
                }

                // The transfer type becomes the final path segment as given: "topup" gives
                // "consumers/topup", and null gives "consumers/null".
                String uri = "consumers" + "/" + transferBank.transferType;
                return new BaseRequest(uri, params.toString(), new HashSet());
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchecked through the generic helper; the
                // throw keyword tells the compiler this branch ends the method.
                throw rethrow(e);
            }
        }

        // Rethrows the exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Erasure makes the cast a no-op at runtime, so the original exception is what callers
            // see.
            throw (T) thrown;
        }
    }

    /**
     * Interpreter.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<OrderTopUp> {
        @Override
        public OrderTopUp interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "ConsumerTransfer");

            // Unlike the endpoints that return a VoidEntity, this one passes a label to the filter
            // together with the response.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // throw exception if http status code is not success
                ExceptionFilter.exceptionFilterForStatusCode(response, "ConsumerTransfer");
            }
            // The body is read only here, after the status check, and ResponseParser turns it into
            // the returned OrderTopUp.
            return ResponseParser.consumerTopupParser(response);
        }
    }
}
