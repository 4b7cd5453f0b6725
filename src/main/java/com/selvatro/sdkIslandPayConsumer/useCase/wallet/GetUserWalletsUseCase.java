/*
 * Fetches a user's wallets by passing a UserId entity to a GetUserWalletsInterface endpoint and
 * returning the resulting Wallet list in a Response. An HttpException is printed and rethrown as a
 * RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.wallet;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.GetUserWalletsInterface;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class GetUserWalletsUseCase implements UseCase<GetUserWalletsUseCase.Request, GetUserWalletsUseCase.Response> {

    private GetUserWalletsInterface endpoint;

    public GetUserWalletsUseCase(GetUserWalletsInterface endpoint ) {
        this.endpoint = endpoint;
    }

    @Override
    public GetUserWalletsUseCase.Response execute(GetUserWalletsUseCase.Request request) {
        List<Wallet> resp;
        try {
            // The whole UserId entity is passed rather than one of its fields, so a null userId is
            // handed on to the endpoint instead of failing here.
            resp = this.endpoint.get(request.userId);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new Response(resp);
    }

    // Reuests

    public static class Request {
        public UserId userId;

        public Request(UserId userId) {
            this.userId = userId;
        }
    }

    // Response

    public static class Response {

        /**
         * The same list reference that get returned, not a copy.
         */
        public List<Wallet> walletList;

        public Response(List<Wallet> walletList) {
            this.walletList = walletList;
        }
    }
}
