/*
 * Looks up one operation by its id and parses the reply into an OperationInfo. get wraps the id in
 * an OperationFinder for the RequesterAction. The nested composer turns it into the path
 * "operation/<id>" with an empty JSON body. The nested interpreter checks the status and hands the
 * response to ResponseParser.operationInfoParser.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.OperationFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OperationInfo;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class FindOperationByIdEndpoint implements FindOperationByIdInterface {
    private RequesterAction requesterAction;

    public FindOperationByIdEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    public OperationInfo get(String operation_id) throws RuntimeException, HttpException{
        return this.requesterAction.apply(new OperationFinder(operation_id));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<OperationInfo>{
        public OperationInfo interpret(Response response) throws IllegalArgumentException{
            // Called first, with the label "FindOperationById", so every response passes through
            // it whatever its status.
            SpyPrintln.systemOutPrintLN(response, "FindOperationById");
            // Unlike the notification endpoints, this passes its own name to ExceptionFilter along
            // with the response; parsing runs only if that call returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response, "FindOperationById");
            return ResponseParser.operationInfoParser(response);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<OperationFinder>{
        public Request compose(OperationFinder operationFinder){
            JSONObject obj = new JSONObject();

            // Operation id "op7" gives "operation/op7"; the id is concatenated as is, so a slash
            // inside it adds a path segment.
            String resource = "operation" + "/" + operationFinder.operationId;
            Request r = new BaseRequest(resource, obj.toString(), new HashSet());
            return r;
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<OperationFinder, OperationInfo>{
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<OperationFinder> requestComposer, com.selvatro.http.actions.ResponseInterpreter<OperationInfo> responseInterpreter){
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
