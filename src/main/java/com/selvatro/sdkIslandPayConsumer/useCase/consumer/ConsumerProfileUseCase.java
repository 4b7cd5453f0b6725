/*
 * Loads the consumer profile. Execute passes the request's VoidEntity straight to the injected
 * endpoint and returns the Consumer it yields in a Response.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.consumer;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.consumer.ConsumerProfileInterface;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ConsumerProfileUseCase implements UseCase<ConsumerProfileUseCase.Request, ConsumerProfileUseCase.Response>{

    public static class Request {
        /**
         * Carried only to be handed to the endpoint unchanged; execute reads nothing else from the
         * request.
         */
        public VoidEntity voidEntity;

        public Request(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public static class Response {
        public Consumer consumer;

        public Response(Consumer consumer) {
            this.consumer = consumer;
        }
    }

    private ConsumerProfileInterface endpoint;

    public ConsumerProfileUseCase(ConsumerProfileInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        Consumer consumer;

        try {
            // A null request throws NullPointerException here, while a null voidEntity inside the
            // request is passed to the endpoint as is.
            consumer = endpoint.get(request.voidEntity);

        } catch (HttpException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return new Response(consumer);

    }

}
