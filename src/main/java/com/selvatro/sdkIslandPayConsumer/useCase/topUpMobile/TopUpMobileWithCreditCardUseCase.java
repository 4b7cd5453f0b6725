/*
 * Unpacks five fields of a TopUpMobileWithCreditCard into the injected endpoint's get and returns
 * the TopUpMobileTokenFromPasarela it yields inside a Response. The endpoint is private and set
 * only by the constructor, and execute keeps no state between calls. A failed HTTP call is printed
 * and rethrown as RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileWithCreditCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromPasarela;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithCreditCard;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class TopUpMobileWithCreditCardUseCase implements UseCase<TopUpMobileWithCreditCardUseCase.Request, TopUpMobileWithCreditCardUseCase.Response> {

    public static class Request {
        public TopUpMobileWithCreditCard topUpMobileWithCreditCard;
        public Request(TopUpMobileWithCreditCard topUpMobileWithCreditCard) {
            this.topUpMobileWithCreditCard = topUpMobileWithCreditCard;
        }
    }

    public static class Response {
        /**
         * Carries the endpoint's result unchanged. execute builds the Response only after get
         * returns, so a failed call never produces a Response holding the local's null start
         * value.
         */
        public TopUpMobileTokenFromPasarela topUpMobileTokenFromPasarela;
        public Response(TopUpMobileTokenFromPasarela topUpMobileTokenFromPasarela) {
            this.topUpMobileTokenFromPasarela = topUpMobileTokenFromPasarela;
        }
    }


    private TopUpMobileWithCreditCardInterface endpoint;

    public TopUpMobileWithCreditCardUseCase(TopUpMobileWithCreditCardInterface endpoint) {
        this.endpoint = endpoint;
    }

    public Response execute(Request request) {
        TopUpMobileTokenFromPasarela topUpMobileTokenFromPasarela = null;

        try {
            // Arguments are positional, so amount, hashedCard, language, walletId and
            // tokenizedCreditCard must stay in the order of the endpoint's get parameters.
            topUpMobileTokenFromPasarela = endpoint.get(request.topUpMobileWithCreditCard.amount,
                    request.topUpMobileWithCreditCard.hashedCard,
                    request.topUpMobileWithCreditCard.language,
                    request.topUpMobileWithCreditCard.walletId,
                    request.topUpMobileWithCreditCard.tokenizedCreditCard);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(topUpMobileTokenFromPasarela);
        return response;
    }
}
