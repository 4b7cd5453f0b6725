/*
 * Lists a user's transactions. get gathers the seven filter values into a TransactionsFilters and
 * passes them to the injected requester action. The nested RequestComposer writes every filter
 * into the query string of consumer/{userId}/transactions and sends an empty JSON body. The nested
 * ResponseInterpreter checks the status and lets ResponseParser.transactionsConsumerParser build
 * the list. Query parameters are appended in a fixed order: limit, offset, start date, end date,
 * wallet id, then types.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.consumerTransactions;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionsFilters;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class TransactionsConsumerEndpoint implements TransactionsConsumerInterface {

    private RequesterAction requesterAction;

    public TransactionsConsumerEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<Transaction> get(String userId, String startDate, String endDate, Integer limit, Integer offset, String walletId, String types) throws RuntimeException, HttpException {
        // get takes the dates before limit and offset, which is not the order the composer writes
        // them into the URL.
        return requesterAction.apply(new TransactionsFilters(userId, startDate, endDate, limit, offset, walletId, types));
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TransactionsFilters, List<Transaction>> {
        public RequesterAction(ResourceRequester httpRequester, com.selvatro.http.actions.RequestComposer<TransactionsFilters> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<Transaction>> responseInterpreter) {
            super(httpRequester, requestComposer, responseInterpreter);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TransactionsFilters> {
        @Override
        public Request compose(TransactionsFilters filters) {
            // The body stays "{}"; all filters travel in the URL.
            JSONObject body = new JSONObject();
            // userId is inserted without encoding, and a null userId becomes the text "null" in
            // the path, as Java string concatenation renders it.
            String url = "consumer/" + filters.userId + "/transactions";
            // The first parameter present opens the query with "?"; every later parameter is joined
            // with "&". With userId "42", limit 10 and
            // offset 20 the result is "consumer/42/transactions?limit=10&offset=20".
            if (filters.limit != null) url = url + (url.contains("?") ? "&" : "?") + "limit=" + filters.limit;
            if (filters.offset != null) url = url + (url.contains("?") ? "&" : "?") + "offset=" + filters.offset;
            // The dates are appended as given, already URL-encoded by the caller; wallet id and types
            // are URL-encoded here.
            if (filters.startDate != null) url = url + (url.contains("?") ? "&" : "?") + "start_date=" + filters.startDate;
            if(filters.endDate != null) url = url + (url.contains("?") ? "&" : "?") + "end_date=" + filters.endDate;
            // Continuing the earlier example with walletId "w 1", the URL ends
            // "...&offset=20&wallet_id=w+1".
            if(filters.walletId != null) url = url + (url.contains("?") ? "&" : "?") + "wallet_id=" + encode(filters.walletId);
            // A types value of "a,b" is appended as "transaction_types=a%2Cb".
            if (filters.types != null) url = url + (url.contains("?") ? "&" : "?") + "transaction_types=" + encode(filters.types);

            return new BaseRequest(url, body.toString(), new HashSet<>());
        }

        /**
         * Encodes in application/x-www-form-urlencoded form using UTF-8, so a space becomes "+"
         * and a comma becomes "%2C". Every Java platform supports UTF-8, so the catch, which
         * rethrows the checked exception as an unchecked one, is not expected to run.
         */
        private static String encode(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<Transaction>> {
        @Override
        public List<Transaction> interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "TransactionsConsumer");
            // A non-success status is passed to ExceptionFilter before the list parser runs on the
            // same response.
            if (!ResponseParser.ifSuccess(response.getStatusCode()))
                ExceptionFilter.exceptionFilterForStatusCode(response);
            return ResponseParser.transactionsConsumerParser(response);
        }
    }

}
