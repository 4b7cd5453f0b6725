/*
 * Fetches the list of available wallets from a GetAvailableWalletsInterface endpoint and returns
 * it inside a Response, turning an HttpException into a RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.wallet;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.GetAvailableWalletsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class GetAvailableWalletsUseCase implements UseCase<GetAvailableWalletsUseCase.Request, GetAvailableWalletsUseCase.Response> {

    private GetAvailableWalletsInterface endpoint;

    public GetAvailableWalletsUseCase(GetAvailableWalletsInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public GetAvailableWalletsUseCase.Response execute(GetAvailableWalletsUseCase.Request request) {
        List<Wallet> resp;
        try {
            // get takes no arguments, so the call is the same for every Request, including null.
            resp = this.endpoint.get();
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public VoidEntity voidEntity;

        public Request(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    // Response

    public static class Response {

        /**
         * This is the list reference from the endpoint, stored without copying, so changes made
         * through it are seen by anyone else who holds that list.
         */
        public List<Wallet> walletList;

        public Response(List<Wallet> walletList) {
            this.walletList = walletList;
        }
    }
}
