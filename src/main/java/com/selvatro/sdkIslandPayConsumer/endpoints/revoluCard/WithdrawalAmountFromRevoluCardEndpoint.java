/*
 * Sends a request to take an amount out of one user's card and reports the outcome as an empty
 * VoidEntity. get wraps its three arguments in a RevoluCardOperations message and hands it to a
 * RequesterAction. That action's base class is built from a ResourceRequester, a RequestComposer
 * that turns the message into a Request, and a ResponseInterpreter that turns the Response into
 * the result. Callers must supply a RequesterAction wired with the nested composer and
 * interpreter, or with compatible ones.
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

import org.json.JSONObject;

import lombok.SneakyThrows;

public class WithdrawalAmountFromRevoluCardEndpoint implements WithdrawalAmountFromRevoluCardInterface{


    /**
     * The only collaborator, set once in the constructor, so every call to get uses the same
     * requester, composer and interpreter.
     */
    private RequesterAction requesterAction;

    public WithdrawalAmountFromRevoluCardEndpoint(RequesterAction requesterAction) {
        super();
        this.requesterAction = requesterAction;
    }


    @Override

    public VoidEntity get(String userId, String revoluCardId, Double amount) throws RuntimeException, HttpException {
        return this.requesterAction.apply(new RevoluCardOperations(userId, revoluCardId, amount));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<RevoluCardOperations>{
        @SneakyThrows
        @Override
        public Request compose(RevoluCardOperations message){


            JSONObject json = new JSONObject();
            // A null amount leaves the key out, so the body is then just {}; an amount of 25.5
            // gives {"amount":25.5}.
            if(message.amount != null) {json.put("amount", message.amount);}

            // The ids are joined as given: user u1 and card c9 give
            // consumer/u1/card/c9/card_extraction.
            String path = "consumer/" + message.userId + "/card/"+ message.revoluCardId + "/card_extraction";

            return new BaseRequest(path, json.toString(), new HashSet<String>());

        }
    }
    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity>{

        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException{

            // This runs before the status check, so every response, successful or not, is passed
            // here under this label.
            SpyPrintln.systemOutPrintLN(response, "WithdrawalAmountFromRevoluCard");
            if (ResponseParser.ifSuccess(response.getStatusCode())) {
            } else {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }

            // Reached whenever ExceptionFilter returns normally; nothing from the response body is
            // carried into the result.
            return new VoidEntity();

        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<RevoluCardOperations, VoidEntity>{
        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<RevoluCardOperations> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<VoidEntity>
                                       responseInterpreter) {
            super(requester,requestComposer,responseInterpreter);
        }
    }

}
