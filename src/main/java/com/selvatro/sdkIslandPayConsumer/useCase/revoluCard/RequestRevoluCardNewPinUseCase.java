/*
 * Requests a new PIN for one card through the RequestRevoluCardNewPinInterface endpoint. It sends
 * the user id, card id and PIN from a RevoluCardPinRequest entity and returns the CardRequestPin
 * reply inside a Response. HTTP failures are printed and rethrown as RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RequestRevoluCardNewPinInterface;
import com.selvatro.sdkIslandPayConsumer.entities.CardRequestPin;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardPinRequest;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RequestRevoluCardNewPinUseCase implements UseCase<RequestRevoluCardNewPinUseCase.Request, RequestRevoluCardNewPinUseCase.Response> {
    public RequestRevoluCardNewPinInterface endpoint;

    public RequestRevoluCardNewPinUseCase(RequestRevoluCardNewPinInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        CardRequestPin cardRequestPin = null;
        try {
            // The PIN goes through exactly as held in the entity, after user id and card id. This
            // use case does not check or reformat it.
            cardRequestPin = this.endpoint.get(request.revoluCardPinRequest.userId, request.revoluCardPinRequest.revoluCardId, request.revoluCardPinRequest.pin);
        } catch(HttpException e) {
            e.printStackTrace();
            // The stack trace goes to standard error before rethrowing, so any HTTP failure here
            // is both logged and propagated.
            throw new RuntimeException(e);
        }
        // The reply is wrapped as returned, with no check on its contents.
        return new Response(cardRequestPin);
    }

    public static class Response {
        public CardRequestPin cardRequestPin;
        public Response(CardRequestPin cardRequestPin ) { this.cardRequestPin = cardRequestPin;}
    }

    public static class Request {
        public RevoluCardPinRequest revoluCardPinRequest;

        public Request(RevoluCardPinRequest revoluCardPinRequest) {
            this.revoluCardPinRequest = revoluCardPinRequest;
        }
    }

}
