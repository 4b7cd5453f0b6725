/*
 * Asks the injected endpoint to create an exchange wallet from the user id and currency in an
 * AddExchangeWallets request. The endpoint's VoidEntity answer comes back unchanged inside a
 * Response, and failures reach the caller of execute as unchecked exceptions.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeWalletsCreateInterface;
import com.selvatro.sdkIslandPayConsumer.entities.AddExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ExchangeWalletsCreateUseCase implements
        UseCase<ExchangeWalletsCreateUseCase.Request, ExchangeWalletsCreateUseCase.Response> {

    private ExchangeWalletsCreateInterface endpoint;

    public ExchangeWalletsCreateUseCase(ExchangeWalletsCreateInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        VoidEntity voidEntity;
        try {
            // User id comes before currency to match the endpoint's parameter order. A null
            // addExchangeWallets throws NullPointerException before the call.
            voidEntity = endpoint.get(request.addExchangeWallets.userId, request.addExchangeWallets.currency);
        } catch (HttpException e) {
            // After the trace is printed, the HttpException becomes the cause of a
            // RuntimeException, so callers need no checked-exception handling.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;
        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public static class Request {
        public AddExchangeWallets addExchangeWallets;
        public Request(AddExchangeWallets addExchangeWallets) {
            this.addExchangeWallets = addExchangeWallets;
        }
    }
}
