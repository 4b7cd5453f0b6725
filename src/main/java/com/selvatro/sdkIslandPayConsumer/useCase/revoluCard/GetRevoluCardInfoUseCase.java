/*
 * Lists the cards held by one user by passing a UserId entity to the RevoluCardInfoInterface
 * endpoint. The returned list of RevoluCardInfo comes back inside a Response. HttpException is
 * printed and rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.revoluCard;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardInfoInterface;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class GetRevoluCardInfoUseCase implements UseCase<GetRevoluCardInfoUseCase.Request, GetRevoluCardInfoUseCase.Response>{
    public RevoluCardInfoInterface endpoint;

    public GetRevoluCardInfoUseCase(RevoluCardInfoInterface endpoint) { this.endpoint = endpoint; }

    @Override
    public Response execute(Request request) {
        List<RevoluCardInfo> revoluCardInfo = null;
        try {
            // The whole UserId object is handed to the endpoint, unlike the identification lookup,
            // which unwraps its inner userId field. Whether a null here is rejected depends on the
            // endpoint.
            revoluCardInfo = this.endpoint.get(request.userId);
        } catch(HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The list is not copied, so it may be empty or null as returned.
        return new Response(revoluCardInfo);
    }

    public static class Request {
        public UserId userId;
        public Request(UserId userId) { this.userId = userId; }
    }

    public static class Response {
        public List<RevoluCardInfo> revoluCardInfo;
        public Response(List<RevoluCardInfo> revoluCardInfo) { this.revoluCardInfo = revoluCardInfo; }
    }

}
