/*
 * Sends userId and revoluCardId from a RevoluCardRequest to the injected endpoint and returns the
 * List of RevoluCardTransaction it gets back inside a Response. An HttpException is printed and
 * rethrown as RuntimeException with the original as its cause, so a failed call never yields a
 * Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.TransactionsRevoluCardInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class TransactionsRevoluCardUseCase implements UseCase<TransactionsRevoluCardUseCase.Request, TransactionsRevoluCardUseCase.Response> {

    public static class Request {
        public RevoluCardRequest revoluCardRequest;
        public Request(RevoluCardRequest revoluCardRequest) {
            this.revoluCardRequest = revoluCardRequest;
        }
    }

    public static class Response {
        /**
         * Holds the endpoint's list by reference, with no copy and no null-to-empty conversion, so
         * callers see exactly what get returned.
         */
        public List<RevoluCardTransaction> revoluCardTransactions;
        public Response(List<RevoluCardTransaction> revoluCardTransactions) {
            this.revoluCardTransactions = revoluCardTransactions;
        }
    }

    public TransactionsRevoluCardInterface endpoint;

    public TransactionsRevoluCardUseCase(TransactionsRevoluCardInterface endpoint) {
        this.endpoint = endpoint;
    }


    public Response execute(Request request) {

        // The null start value is only there for definite assignment; the catch always throws, so
        // this null can never reach the Response on a failed call.
        List<RevoluCardTransaction> revoluCardTransactions = null;

        try {
            revoluCardTransactions = endpoint.get(request.revoluCardRequest.userId, request.revoluCardRequest.revoluCardId);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        Response response = new Response(revoluCardTransactions);

        return response;


    }
}
