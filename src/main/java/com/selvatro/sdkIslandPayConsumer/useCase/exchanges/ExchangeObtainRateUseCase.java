/*
 * Fetches an exchange result for a currency pair and an amount by passing them to the injected
 * endpoint, and returns that result inside a Response. Callers wrap an ExchangeObtainRate in a
 * Request, call execute, and read exchangeRateAmount from the result.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeObtainRateInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeObtainRate;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeRateAmount;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ExchangeObtainRateUseCase implements
        UseCase<ExchangeObtainRateUseCase.Request, ExchangeObtainRateUseCase.Response> {

    private ExchangeObtainRateInterface endpoint;

    public ExchangeObtainRateUseCase(ExchangeObtainRateInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        ExchangeRateAmount exchangeRateAmount;
        try {
            // Origin currency, destination currency and amount are passed in that order. A null
            // request or exchangeObtainRate throws NullPointerException here, before the endpoint
            // is called.
            exchangeRateAmount = endpoint.get(request.exchangeObtainRate.currencyOrigin, request.exchangeObtainRate.currencyDestiny, request.exchangeObtainRate.amount);
        } catch (HttpException e) {
            // The checked HttpException is printed and then rethrown as the cause of a
            // RuntimeException, so no Response is built on failure.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(exchangeRateAmount);
    }

    public static class Response {
        public ExchangeRateAmount exchangeRateAmount;
        public Response(ExchangeRateAmount exchangeRateAmount) {
            this.exchangeRateAmount = exchangeRateAmount;
        }
    }

    public static class Request {
        public ExchangeObtainRate exchangeObtainRate;
        public Request(ExchangeObtainRate exchangeObtainRate) {
            this.exchangeObtainRate = exchangeObtainRate;
        }
    }
}
