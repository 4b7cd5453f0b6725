/*
 * Sends a wallet-to-wallet exchange to the injected endpoint by unpacking eight fields of an
 * ExchangeWallets entity into one call. The endpoint's VoidEntity comes back inside a Response.
 * The Request and Response classes only carry data, and all the work happens in execute.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.exchanges;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeWalletsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ExchangeWalletsUseCase implements
        UseCase<ExchangeWalletsUseCase.Request, ExchangeWalletsUseCase.Response> {

    private ExchangeWalletsInterface endpoint;

    public ExchangeWalletsUseCase(ExchangeWalletsInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        VoidEntity voidEntity;
        try {
            // The eight arguments are positional: origin id, currency and amount, then rate, then
            // destination id, currency and amount, then transfer type. Reordering them would send
            // values into the wrong endpoint parameters.
            voidEntity = endpoint.get(request.exchangeWallets.walletIdOrigin, request.exchangeWallets.walletCurrencyOrigin, request.exchangeWallets.walletAmountOrigin, request.exchangeWallets.rate, request.exchangeWallets.walletIdDestiny, request.exchangeWallets.walletCurrencyDestiny, request.exchangeWallets.walletAmountDestiny, request.exchangeWallets.walletTransferType);
        } catch (HttpException e) {
            // On failure the HttpException is printed and rethrown wrapped, so an error never
            // produces a returned Response.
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
        public ExchangeWallets exchangeWallets;
        public Request(ExchangeWallets exchangeWallets) {
            this.exchangeWallets = exchangeWallets;
        }
    }
}
