/*
 * Fetches a consumer profile from the "me" resource. get sends a fresh VoidEntity through the
 * injected requester action, whose nested RequestComposer and ResponseInterpreter are defined
 * here. The composer adds nothing to the request. The interpreter checks the status and then hands
 * the response to ResponseParser.consumerProfileParser, which builds the Consumer.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.consumer;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class ConsumerProfileEndpoint implements ConsumerProfileInterface {

    private RequesterAction requesterAction;

    public ConsumerProfileEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public Consumer get(VoidEntity consumerProfile) throws RuntimeException, HttpException {
        return requesterAction.apply(new VoidEntity());
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<VoidEntity, Consumer> {
        public RequesterAction(ResourceRequester httpRequester, com.selvatro.http.actions.RequestComposer<VoidEntity> requestComposer, com.selvatro.http.actions.ResponseInterpreter<Consumer> responseInterpreter) {
            super(httpRequester, requestComposer, responseInterpreter);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<VoidEntity> {
        @Override
        public Request compose(VoidEntity params) {
            // The body is always "{}" and the path is the bare string "me"; nothing is read from
            // params.
            JSONObject body = new JSONObject();
            return new BaseRequest("me", body.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<Consumer> {
        @SneakyThrows
        @Override
        public Consumer interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "ConsumerProfile");
            // The status is checked first, so ExceptionFilter sees a failed response before
            // consumerProfileParser tries to read it.
            if (!ResponseParser.ifSuccess(response.getStatusCode()))
                ExceptionFilter.exceptionFilterForStatusCode(response);
            return ResponseParser.consumerProfileParser(response);
        }
    }

}
