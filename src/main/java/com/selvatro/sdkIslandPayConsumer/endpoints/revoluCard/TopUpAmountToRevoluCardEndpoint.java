/*
 * Tops up a card. get wraps the user id, card id and amount in a RevoluCardOperations entity and
 * passes it to the injected RequesterAction. This file's RequestComposer targets
 * consumer/<userId>/card/<cardId>/card_topup with the amount in the JSON body. ResponseInterpreter
 * logs the response, hands non-success statuses to ExceptionFilter and returns an empty VoidEntity
 * without reading the body. The class fulfils the get(userId, cardId, amount) signature of
 * WithdrawalAmountFromRevoluCardInterface.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardOperations;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class TopUpAmountToRevoluCardEndpoint implements WithdrawalAmountFromRevoluCardInterface {

    private RequesterAction requesterAction;

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardOperations> {

        @SneakyThrows
        @Override
        public Request compose(RevoluCardOperations revoluCardRequest) {

            JSONObject params = new JSONObject();

            // User "42" and card "7" give consumer/42/card/7/card_topup. Null ids appear as the
            // text null in the path.
            String endPoint = "consumer/" + revoluCardRequest.userId + "/card/" + revoluCardRequest.revoluCardId + "/card_topup";

            // A null amount leaves the body as {}; an amount of 12.5 gives {"amount":12.5}.
            if (revoluCardRequest.amount != null) {
                params.put("amount", revoluCardRequest.amount);
            }

            return new BaseRequest(endPoint, params.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(Response httpResponse)
                throws IllegalArgumentException {
            // Logs under the TopUpAmountToRevoluCard tag before the status check.
            SpyPrintln.systemOutPrintLN(httpResponse, "TopUpAmountToRevoluCard");
            if (!ResponseParser.ifSuccess(httpResponse.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(httpResponse);
            }
            // The response content is ignored; reaching this line yields an empty VoidEntity.
            return new VoidEntity();
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardOperations, VoidEntity> {

        public RequesterAction( ResourceRequester resourceRequester,
                                com.selvatro.http.actions.RequestComposer<RevoluCardOperations> composer,
                                com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
            super(resourceRequester,composer,interpreter);
        }
    }

    public TopUpAmountToRevoluCardEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String userId, String revoluCardId, Double amount)throws RuntimeException, HttpException {
        RevoluCardOperations revoluCardRequest = new RevoluCardOperations(userId, revoluCardId, amount);
        return this.requesterAction.apply(revoluCardRequest);
    }
	
}
