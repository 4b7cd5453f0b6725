/*
 * Fetches transactions matching a set of filters. A Request carries a TransactionsFilters object
 * in, execute unpacks it into the positional arguments of the injected endpoint's get call, and a
 * Response carries the returned list out. The endpoint is supplied once in the constructor and
 * reused by every execute call, and no other state is kept between calls.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.consumerTransactions;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.consumerTransactions.TransactionsConsumerInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionsFilters;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class TransactionsConsumerUseCase implements UseCase<TransactionsConsumerUseCase.Request, TransactionsConsumerUseCase.Response> {
    private TransactionsConsumerInterface endpoint;

    public TransactionsConsumerUseCase(TransactionsConsumerInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        List<Transaction> transactionList;
        try {
            // The seven filter fields are passed in a fixed order: userId, startDate, endDate,
            // limit, offset, walletId, types. Swapping two fields of the same type would still
            // compile but send values to the wrong parameters. A null request or null
            // transactionsFilters throws NullPointerException here, before the endpoint is called.
            transactionList = this.endpoint.get(request.transactionsFilters.userId, request.transactionsFilters.startDate, request.transactionsFilters.endDate, request.transactionsFilters.limit, request.transactionsFilters.offset, request.transactionsFilters.walletId, request.transactionsFilters.types);
        } catch (HttpException e) {
            e.printStackTrace();
            // The stack trace is printed first, then the checked HttpException is rethrown
            // unchecked with the original as its cause. Callers need no throws clause, but must
            // catch RuntimeException to handle HTTP failures.
            throw new RuntimeException(e);
        }
        return new Response(transactionList);
    }

    public static class Response {
        /**
         * The constructor stores the list reference it is given without copying it.
         */
        public List<Transaction> transactionList;

        public Response(List<Transaction> transactionList) {
            this.transactionList = transactionList;
        }
    }

    public static class Request {
        public TransactionsFilters transactionsFilters;

        public Request(TransactionsFilters transactionsFilters) {
            this.transactionsFilters = transactionsFilters;
        }
    }
}
