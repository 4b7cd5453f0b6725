/*
 * Reads a wallet's total balance by unwrapping the walletId field of a WalletId entity, passing it
 * to a WalletTotalBalanceInterface endpoint, and returning the TotalBalance it yields in a
 * Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.wallet;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.WalletTotalBalanceInterface;
import com.selvatro.sdkIslandPayConsumer.entities.TotalBalance;
import com.selvatro.sdkIslandPayConsumer.entities.WalletId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class WalletTotalBalanceUseCase implements UseCase<WalletTotalBalanceUseCase.Request, WalletTotalBalanceUseCase.Response> {

    private WalletTotalBalanceInterface endpoint;

    public WalletTotalBalanceUseCase(WalletTotalBalanceInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public WalletTotalBalanceUseCase.Response execute(WalletTotalBalanceUseCase.Request request) {
        TotalBalance resp;
        try {
            // Unlike the user-wallets case, only the inner walletId field is sent, so a null
            // request or WalletId throws NullPointerException before the endpoint is reached.
            resp = this.endpoint.get(request.walletId.walletId);
        } catch (HttpException e) {
            // After printing the trace, the HttpException is wrapped as the cause of a
            // RuntimeException, which is what callers must catch.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public WalletId walletId;

        public Request(WalletId walletId) {
            this.walletId = walletId;
        }
    }

    // Response

    public static class Response {

        public TotalBalance totalBalance;

        public Response(TotalBalance totalBalance) {
            this.totalBalance = totalBalance;
        }


    }

}
