/*
 * Starts a top-up paid by card and returns the TopUpMobileTokenFromPasarela parsed from the reply.
 * get packs the amount, language, hashed card, wallet id and tokenize flag into a
 * TopUpMobileWithCreditCard message for the RequesterAction. That action's base class holds the
 * requester, a RequestComposer that writes the JSON body for consumers/online_topup, and a
 * ResponseInterpreter that checks the status and parses the token through ResponseParser. The
 * nested composer and interpreter are meant to be passed into RequesterAction when the endpoint is
 * built.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromPasarela;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithCreditCard;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class TopUpMobileWithCreditCardEndpoint implements TopUpMobileWithCreditCardInterface{
    /**
     * This is set once in the constructor and shared by every call to get.
     */
    private RequesterAction requesterAction;

    public TopUpMobileWithCreditCardEndpoint(RequesterAction requesterAction) {
        super();
        this.requesterAction = requesterAction;
    }


    @Override

    public TopUpMobileTokenFromPasarela get(Double amount, String language , String hashedCard, String walletId, Boolean tokenizedCreditCard) throws RuntimeException, HttpException {
        return this.requesterAction.apply(new TopUpMobileWithCreditCard(amount, language, hashedCard, walletId, tokenizedCreditCard));
    }






    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<TopUpMobileTokenFromPasarela>{

        @Override
        public TopUpMobileTokenFromPasarela interpret(Response response) throws IllegalArgumentException{

            // Every response passes through here before its status is checked.
            SpyPrintln.systemOutPrintLN(response, "TopUpMobileWithCreditCard");
            if (ResponseParser.ifSuccess(response.getStatusCode())) {
            } else {
                // The endpoint label is passed along, as in the other top-up endpoints.
                ExceptionFilter.exceptionFilterForStatusCode(response, "TopUpMobileWithCreditCard");
            }

            // Reached only if ExceptionFilter returns normally on a non-success status; the token
            // comes from ResponseParser.topUptokenParser.
            return ResponseParser.topUptokenParser(response);

        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TopUpMobileWithCreditCard>{
        @SneakyThrows
        @Override
        public Request compose(TopUpMobileWithCreditCard message){

            JSONObject json = new JSONObject();
            // The amount is written without a null guard, unlike the three optional fields below.
            json.put("amount", message.amount);
            // language must not be null, because toUpperCase is called on it; for example, es is
            // sent as ES.
            json.put("lang", message.language.toUpperCase());
            // hashed_card, wallet_id and tokenize_credit_card are left out of the body when they
            // are null.
            if(message.hashedCard != null){json.put("hashed_card", message.hashedCard);}
            if(message.walletId != null){json.put("wallet_id", message.walletId);}
            if(message.tokenizedCreditCard != null){json.put("tokenize_credit_card", message.tokenizedCreditCard);}


            return new BaseRequest("consumers/online_topup", json.toString(), new HashSet<String>());

        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TopUpMobileWithCreditCard, TopUpMobileTokenFromPasarela>{
        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<TopUpMobileWithCreditCard> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<TopUpMobileTokenFromPasarela>
                                       responseInterpreter) {
            super(requester,requestComposer,responseInterpreter);
        }
    }

}
