/*
 * Sends money to a recipient's phone through the fixed path consumers/p2p_transfer. The JSON body
 * carries the amount, the recipient phone, and an optional security code and sender wallet id. The
 * get method wraps its arguments in a TransferSend entity and hands it to the requester action,
 * which uses the composer and interpreter it was built with. A success status yields an empty
 * VoidEntity, and any other status goes to the exception filter.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.TransferSend;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoint ConsumerSendMoney.
 */
public class ConsumerSendMoneyEndpoint implements ConsumerSendMoneyInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    private RequesterAction requesterAction;

    /**
     * Instantiates a new Consumer send money endpoint.
     *
     * @param requesterAction the requester action
     */
    public ConsumerSendMoneyEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String phone, Amount amount, String code, String walletId) throws RuntimeException, HttpException {
        // The entity is built even when phone or amount is null; any trouble shows up only later,
        // in compose.
        TransferSend sendMoney = new TransferSend(phone, amount, code, walletId);
        return requesterAction.apply(sendMoney);
    }

    /**
     * The type Request action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TransferSend, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<TransferSend> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * Composer.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TransferSend> {
        @Override
        public Request compose(TransferSend transferSend) {
            JSONObject params = new JSONObject();

            try {
                // The Amount is unwrapped to its inner amount field, so a null Amount throws
                // NullPointerException before any key is written.
                params.put("amount", transferSend.amount.amount);
                params.put("recipient_phone", transferSend.phone);
                // The optional keys appear only when non-null, so a minimal body holds just
                // "amount" and "recipient_phone".
                if (transferSend.code != null) {
                    params.put("security_code", transferSend.code);
                }
                if (transferSend.walletId != null) {
                    params.put("sender_wallet_id", transferSend.walletId);
                }

                // The path is constant; unlike the other endpoints in this package, no argument
                // goes into the URI.
                String uri = "consumers" + "/" + "p2p_transfer";
                return new BaseRequest(uri, params.toString(), new HashSet());
            } catch (JSONException e) {
                // org.json's put can throw the checked JSONException, for example for non-finite
                // numbers; the helper below rethrows it unchecked, and the leading throw satisfies
                // the compiler's return check.
                throw rethrow(e);
            }
        }

        // Rethrows the exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so the same exception object propagates with its original
            // type.
            throw (T) thrown;
        }
    }

    /**
     * Interpreter.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "ConsumerSendMoney");

            // Only the status code is examined, and the body of a success response is discarded.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // throw exception if http status code is not success
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // Also reached if the filter call returns instead of throwing.
            return new VoidEntity();
        }
    }
}
