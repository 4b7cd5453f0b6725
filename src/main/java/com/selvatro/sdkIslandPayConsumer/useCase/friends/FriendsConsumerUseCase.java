/*
 * Turns a list of phone numbers into BasicConsumer entries by passing the FriendList's phonesList
 * to the injected endpoint. The list the endpoint returns is stored by reference in the Response,
 * with no filtering.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.friends;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.friends.FriendsConsumerInterface;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.FriendList;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

import java.util.List;

public class FriendsConsumerUseCase implements
        UseCase<FriendsConsumerUseCase.Request, FriendsConsumerUseCase.Response> {

    private FriendsConsumerInterface endpoint;

    public FriendsConsumerUseCase(FriendsConsumerInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        List<BasicConsumer> basicConsumerList;
        try {
            // Only phonesList is read from the FriendList. A null friendList throws
            // NullPointerException before the call.
            basicConsumerList = endpoint.get(request.friendList.phonesList);
        } catch (HttpException e) {
            // On HttpException the trace is printed and a RuntimeException carrying it is thrown,
            // so no list is returned.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(basicConsumerList);
    }

    public static class Response {
        /**
         * Holds exactly what the endpoint returned, including null or an empty list.
         */
        public List<BasicConsumer> basicConsumerList;
        public Response(List<BasicConsumer> basicConsumerList) {
            this.basicConsumerList = basicConsumerList;
        }
    }

    public static class Request {
        public FriendList friendList;
        public Request(FriendList friendList) {
            this.friendList = friendList;
        }
    }
}
