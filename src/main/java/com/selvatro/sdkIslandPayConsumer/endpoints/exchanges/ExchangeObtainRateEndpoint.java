/*
 * Fetches an exchange rate for a destination currency, optionally from a given source currency and
 * amount. get wraps its three strings in an ExchangeObtainRate and hands it to the injected
 * RequesterAction, which was built with the nested RequestComposer and ResponseInterpreter. The
 * composer puts every value into a query URL with an empty JSON body. The interpreter logs the
 * response, sends non-success statuses to ExceptionFilter and parses an ExchangeRateAmount.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeObtainRate;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeRateAmount;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class ExchangeObtainRateEndpoint  implements ExchangeObtainRateInterface {

    private RequesterAction requesterAction;

    public ExchangeObtainRateEndpoint(RequesterAction ra) {
        this.requesterAction = ra;
    }

    @Override
    public ExchangeRateAmount get(String currencyDestiny, String currencyOrigin, String amount) throws RuntimeException, HttpException {
        // Arguments are forwarded in the order get receives them: destination, origin, amount.
        return this.requesterAction.apply(new ExchangeObtainRate(currencyDestiny, currencyOrigin, amount));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<ExchangeRateAmount> {

        public ExchangeRateAmount interpret(Response r) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(r, "ExchangeObtainRate");
            // Non-success statuses are passed to ExceptionFilter before the body is parsed;
            // successful ones go straight to parsing.
            if(!ResponseParser.ifSuccess(r.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(r);
            }
            return ResponseParser.getExchangeRateAmount(r);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ExchangeObtainRate> {

        public Request compose(ExchangeObtainRate data) {
            JSONObject body = new JSONObject();

            // Values are concatenated as given, so a null destination yields the path
            // currency/null/exchange.
            String url = "currency/" + data.currencyDestiny + "/exchange";
            if(data.currencyOrigin != null) {
                url += "?source_currency=" + data.currencyOrigin;
            }
            if(data.amount != null) {
                // The separator depends on whether source_currency was added. EUR, USD, 10 gives
                // currency/EUR/exchange?source_currency=USD&source_amount=10, while EUR, null, 10
                // gives currency/EUR/exchange?source_amount=10.
                url += (data.currencyOrigin != null ? "&" : "?") + "source_amount=" + data.amount;
            }

            // All parameters travel in the URL; the body is the empty object's text, {}.
            return new BaseRequest(url, body.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ExchangeObtainRate, ExchangeRateAmount> {

        public RequesterAction(ResourceRequester rr, com.selvatro.http.actions.RequestComposer<ExchangeObtainRate> requestComposer, com.selvatro.http.actions.ResponseInterpreter<ExchangeRateAmount> ri) {
            super(rr, requestComposer, ri);
        }
    }
}
