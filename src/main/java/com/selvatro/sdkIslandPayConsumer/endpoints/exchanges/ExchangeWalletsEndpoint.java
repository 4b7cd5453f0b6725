/*
 * Requests a transfer between two wallets and returns an empty result. get wraps its eight strings
 * in an ExchangeWallets and passes them to the injected RequesterAction. Its RequestComposer
 * writes the fixed wallet_transfers path and a JSON body. Its ResponseInterpreter logs the
 * response, routes non-success statuses to ExceptionFilter and returns a VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.exchanges;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ExchangeWalletsEndpoint implements ExchangeWalletsInterface {

    private RequesterAction requesterAction;

    public ExchangeWalletsEndpoint(RequesterAction ra) {
        this.requesterAction = ra;
    }

    @Override
    public VoidEntity get(String walletIdOrigin, String walletIdDestiny, String walletAmount, String walletTransferType, String exchangeId, String currencyOrigin, String currencyDestiny, String amountDestiny) throws RuntimeException, HttpException {
        // Arguments are forwarded positionally, in the order get receives them.
        return this.requesterAction.apply(new ExchangeWallets(walletIdOrigin, walletIdDestiny, walletAmount, walletTransferType, exchangeId, currencyOrigin, currencyDestiny, amountDestiny));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        public VoidEntity interpret(Response r) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(r, "ExchangeWallets");
            if(!ResponseParser.ifSuccess(r.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(r);
            }
            // A successful transfer carries no data back; any response body is ignored.
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ExchangeWallets> {

        @SneakyThrows
        public Request compose(ExchangeWallets data) {
            // Only non-null fields become keys, so a caller can leave any of them out; with all
            // four null the body is {}.
            JSONObject body = new JSONObject();
            if(data.walletIdOrigin != null) {
                // Keys are source_wallet_id, destination_wallet_id, amount and
                // wallet_transfer_type. With wallets a and b, amount 10 and a null type, the body
                // holds only the first three keys.
                body.put("source_wallet_id", data.walletIdOrigin);
            }
            if(data.walletIdDestiny != null) {
                body.put("destination_wallet_id", data.walletIdDestiny);
            }
            if(data.walletAmountOrigin != null) {
                body.put("amount", data.walletAmountOrigin);
            }
            if(data.walletTransferType != null) {
                body.put("wallet_transfer_type", data.walletTransferType);
            }
            // The path is fixed and takes no query parameters, unlike the rate and fee lookups.
            String url = "wallet_transfers";

            return new BaseRequest(url, body.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ExchangeWallets, VoidEntity> {

        public RequesterAction(ResourceRequester rr, com.selvatro.http.actions.RequestComposer<ExchangeWallets> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> ri) {
            super(rr, requestComposer, ri);
        }
    }
}
