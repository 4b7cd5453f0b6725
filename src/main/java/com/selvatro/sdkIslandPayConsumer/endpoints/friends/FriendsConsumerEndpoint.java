/*
 * Fetches consumer profiles for a list of phone numbers. get wraps the phones in a FriendList and
 * hands it to the injected RequesterAction. That action's RequestComposer builds the request body,
 * and its ResponseInterpreter turns the reply into a list of BasicConsumer. The nested action
 * class only forwards a requester, composer and interpreter to the base action, so callers must
 * build it with the composer and interpreter defined here for the types to match.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.friends;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.FriendList;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsConsumerEndpoint implements FriendsConsumerInterface {

    /**
     * Set once by the constructor, and every get call goes through it.
     */
    private RequesterAction requesterAction;

    public FriendsConsumerEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public List<BasicConsumer> get(List<String> phonesList) throws RuntimeException, HttpException {

        return requesterAction.apply(new FriendList(phonesList));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<FriendList> {
        @Override
        @SneakyThrows
        public Request compose(FriendList getFriendsList) {

            // The body is a JSON object with one key, "phones", holding the list as an array:
            // ["600111222","600333444"] serializes as {"phones":["600111222","600333444"]}, and an
            // empty list gives {"phones":[]}.
            JSONObject localParams = new JSONObject();
            localParams.put("phones", new JSONArray(getFriendsList.phonesList));

            return new BaseRequest("consumers/profiles",localParams.toString(), new HashSet<String>());

        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<BasicConsumer>> {
        @Override
        public List<BasicConsumer> interpret(Response response) throws IllegalArgumentException {

            SpyPrintln.systemOutPrintLN(response, "FriendsConsumer");

            // Non-success status codes go to the exception filter first; if that call returns, the
            // body is still parsed below.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            return ResponseParser.friendConsumerListFilterParser(response);
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<FriendList, List<BasicConsumer>> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<FriendList> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<BasicConsumer>> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
