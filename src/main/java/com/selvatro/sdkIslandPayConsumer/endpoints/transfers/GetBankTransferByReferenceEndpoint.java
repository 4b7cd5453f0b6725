/*
 * Looks up a bank transfer by its reference on the path bank_transfer/reference/<reference>, with
 * an optional code in the JSON body, and returns the parsed BankTransfer. The get method wraps the
 * reference and code in a BankTransferByReference entity and hands it to the requester action,
 * which holds the composer and interpreter it was built with. The composer builds the path and
 * body, and the interpreter checks the status before parsing.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.transfers;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransferByReference;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoint GetBankTransferByReference.
 */
public class GetBankTransferByReferenceEndpoint implements GetBankTransferByReferenceInterface {
    /**
     * Set once by the constructor and used by every get call.
     */
    private RequesterAction requesterAction;

    /**
     * Instantiates a new GetbanktransferbyReference endpoint.
     *
     * @param requesterAction the requester action
     */
    public GetBankTransferByReferenceEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public BankTransfer get(String reference, String secrectCode) throws RuntimeException, HttpException {
        // The entity is built inline; neither argument is checked, so nulls pass straight through
        // to compose.
        return requesterAction.apply(new BankTransferByReference(reference, secrectCode));
    }

    /**
     * The type Request action.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<BankTransferByReference, BankTransfer> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<BankTransferByReference> requestComposer, com.selvatro.http.actions.ResponseInterpreter<BankTransfer> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

    /**
     * Composer.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<BankTransferByReference> {
        @Override
        public Request compose(BankTransferByReference bankRefer) {
            JSONObject params = new JSONObject();

            try {
                // The code key is added only when non-null, so without a code the body is "{}".
                if (bankRefer.secretCode != null) {
                    params.put("sectret_code", bankRefer.secretCode);
                }

                String uri = "bank_transfer";
                uri += "/" + "reference";
                // The reference is appended without encoding or a null check: "R-77" gives
                // "bank_transfer/reference/R-77", and null gives "bank_transfer/reference/null".
                uri += "/" + bankRefer.reference;

                return new BaseRequest(uri, params.toString(), new HashSet());
            } catch (JSONException e) {
                // The helper's type parameter is inferred as RuntimeException, letting the checked
                // JSONException escape undeclared; the throw in front satisfies the compiler's
                // return check.
                throw rethrow(e);
            }
        }

        // Rethrows the exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the exception is rethrown as its original type.
            throw (T) thrown;
        }
    }

    /**
     * Interpreter.
     */
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<BankTransfer> {
        @Override
        public BankTransfer interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "GetBankTransferbyReference");

            // Only the status is checked at this point; the body is left for the parser.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // throw exception if http status code is not success
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // Reached on success, or if the filter returns; ResponseParser builds the BankTransfer
            // from the response.
            return ResponseParser.getBankTransfer(response);
        }
    }
}
