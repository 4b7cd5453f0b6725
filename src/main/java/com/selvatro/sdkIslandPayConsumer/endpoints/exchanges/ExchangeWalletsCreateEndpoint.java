/*
 * Adds a wallet for a consumer, optionally in a given currency. get packs the user id and currency
 * into an AddExchangeWallets and passes it to the injected RequesterAction. Its RequestComposer
 * builds the consumer wallets path and a JSON body. Its ResponseInterpreter logs the response,
 * sends non-success statuses to ExceptionFilter and otherwise returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.AddExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ExchangeWalletsCreateEndpoint implements ExchangeWalletsCreateInterface {

    private RequesterAction requesterAction;

    public ExchangeWalletsCreateEndpoint(RequesterAction ra) {
        this.requesterAction = ra;
    }

    @Override
    public  VoidEntity get(Integer userId, String currency) throws  RuntimeException, HttpException {
        return this.requesterAction.apply(new AddExchangeWallets(userId, currency));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        public  VoidEntity interpret(Response r) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(r, "ExchangeWallets");
            if(!ResponseParser.ifSuccess(r.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(r);
            }
            // No response content is read; the VoidEntity only signals that interpretation
            // finished.
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<AddExchangeWallets> {

        /**
         * Lombok's SneakyThrows lets checked exceptions raised while building the JSON leave
         * compose without being declared.
         */
        @SneakyThrows
        public Request compose(AddExchangeWallets data) {

            JSONObject body = new JSONObject();
            // Without a currency the body is just {}, so the key is left out rather than sent as
            // null.
            if(data.currency != null) {
                body.put("currency", data.currency);
            }

            // The user id is concatenated into the path: 42 gives consumer/42/wallets, and null
            // gives consumer/null/wallets.
            String url = "consumer/" + data.userId + "/wallets";

            return new BaseRequest(url, body.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<AddExchangeWallets,  VoidEntity> {

        public RequesterAction(ResourceRequester rr, com.selvatro.http.actions.RequestComposer<AddExchangeWallets> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> ri) {
            super(rr, requestComposer, ri);
        }
    }
}
