/*
 * Tops up a wallet through Bizum. get wraps the amount, language, order reference and wallet id in
 * a TopUpMobileWithBizum and hands it to the injected requester action, which is built from a
 * requester, a composer and an interpreter. The nested RequestComposer turns those values into a
 * JSON body for consumers/bizum_topup. The nested ResponseInterpreter turns the reply into a
 * TopUpMobileTokenFromBizum. The endpoint keeps no state apart from that action.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.bizum;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromBizum;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithBizum;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class TopUpMobileWithBizumEndpoint implements TopUpMobileWithBizumInterface {

    private RequesterAction requesterAction;

    public TopUpMobileWithBizumEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public TopUpMobileTokenFromBizum get(Double amount, String language, String orderReference, String walletId) throws RuntimeException, HttpException {
        return requesterAction.apply(new TopUpMobileWithBizum(amount, language, orderReference, walletId));
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TopUpMobileWithBizum, TopUpMobileTokenFromBizum> {
        public RequesterAction(ResourceRequester httpRequester, com.selvatro.http.actions.RequestComposer<TopUpMobileWithBizum> requestComposer, com.selvatro.http.actions.ResponseInterpreter<TopUpMobileTokenFromBizum> responseInterpreter) {
            super(httpRequester, requestComposer, responseInterpreter);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TopUpMobileWithBizum> {
        @SneakyThrows
        @Override
        public Request compose(TopUpMobileWithBizum params) {
            // A field goes into the body only when it is non-null, so a null argument leaves its
            // key out instead of writing a JSON null; with every field null the body is "{}".
            JSONObject body = new JSONObject();
            if (params.amount != null) body.put("amount", params.amount);
            // The key is "lang", and the value is upper-cased first, so "es" is sent as "ES".
            if (params.language != null) body.put("lang", params.language.toUpperCase());
            if (params.orderReference != null) body.put("order_reference", params.orderReference);
            if (params.walletId != null) body.put("wallet_id", params.walletId);
            return new BaseRequest("consumers/bizum_topup", body.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<TopUpMobileTokenFromBizum> {
        @Override
        public TopUpMobileTokenFromBizum interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "TopUpMobileTokenFromBizum");
            // On a non-success status the response goes to ExceptionFilter with this endpoint's
            // label; if that call returns, the token parser still runs on the same response.
            if (!ResponseParser.ifSuccess(response.getStatusCode()))
                ExceptionFilter.exceptionFilterForStatusCode(response, "TopUpMobileTokenFromBizum");
            return ResponseParser.topUpTokenFromBizumParser(response);
        }
    }

}
