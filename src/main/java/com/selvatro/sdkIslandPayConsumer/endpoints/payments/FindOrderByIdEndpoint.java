/*
 * Fetches an order and parses the reply into an OrderInfo. get packs the call type and order id
 * into an OrderFinder with a null wallet id and passes it to the RequesterAction. The nested
 * composer joins the call type and order id into the resource path with an empty JSON body. The
 * nested interpreter checks the status before parsing.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.payments;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.OrderFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class FindOrderByIdEndpoint implements FindOrderByIdInterface {
    private RequesterAction requesterAction;

    public FindOrderByIdEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    public OrderInfo get(String call_type, String order_id) throws RuntimeException, HttpException{
        // The third OrderFinder slot, used as a wallet id by the transfer endpoint, is never read
        // by this composer, so null is passed.
        return this.requesterAction.apply(new OrderFinder(call_type, order_id, null));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<OrderInfo>{
        public OrderInfo interpret(Response response) throws IllegalArgumentException{
            SpyPrintln.systemOutPrintLN(response, "FindOrderById");
            // Passes the endpoint name to ExceptionFilter with the response; the parse only runs
            // if that call returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response, "FindOrderById");
            return ResponseParser.orderInfoParser(response);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<OrderFinder>{
        public Request compose(OrderFinder orderFinder){
            JSONObject obj = new JSONObject();

            // The caller's call_type becomes the first path segment: call_type "order" with id
            // "42" gives "order/42".
            String resource = orderFinder.callType + "/" + orderFinder.OrderId;
            Request r = new BaseRequest(resource, obj.toString(), new HashSet());
            return r;
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<OrderFinder, OrderInfo>{
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<OrderFinder> requestComposer, com.selvatro.http.actions.ResponseInterpreter<OrderInfo> responseInterpreter){
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
