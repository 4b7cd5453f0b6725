/*
 * Fetches an OperationInfo for one operation id through its endpoint and wraps it in a Response.
 * Only operationId is taken from the OperationFinder in the Request; no other field of that entity
 * is sent.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.payments;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.FindOperationByIdInterface;
import com.selvatro.sdkIslandPayConsumer.entities.OperationFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OperationInfo;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class FindOperationByIdUseCase implements UseCase<FindOperationByIdUseCase.Request, FindOperationByIdUseCase.Response>{
    private FindOperationByIdInterface endpoint;

    public FindOperationByIdUseCase(FindOperationByIdInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public FindOperationByIdUseCase.Response execute(FindOperationByIdUseCase.Request request) {
        OperationInfo result;
        try {
            // Whatever the endpoint returns, including null, goes into the Response unchanged. On
            // HttpException the stack trace is printed, and a RuntimeException carrying it as the
            // cause is thrown instead.
            result = endpoint.get(request.operationFinder.operationId);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return new FindOperationByIdUseCase.Response(result);
    }
    public static class Request {
        public OperationFinder operationFinder;
        public Request(OperationFinder operationFinder){
            this.operationFinder = operationFinder;
        }
    }
    public static class Response {
        public OperationInfo operationInfo;
        public Response(OperationInfo operationInfo){
            this.operationInfo= operationInfo;
        }
    }
}
