/*
 * Pays an order by posting a security code and an optional source wallet to the order's payment
 * resource, then parses the reply into an OrderInfo. get reuses OrderFinder as the carrier and
 * passes the security code, order id and wallet id to the RequesterAction. The nested composer
 * reads them back into the body and the path "order/<id>/payment". The nested interpreter checks
 * the status before parsing the order.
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

import lombok.SneakyThrows;
import org.json.JSONObject;

public class TransferByOrderIdEndpoint implements TransferByOrderIdInterface {

    private RequesterAction requesterAction;

    public TransferByOrderIdEndpoint(RequesterAction requesterAction){
        this.requesterAction = requesterAction;
    }

    @Override
    public OrderInfo get(String security_code, String order_id, String source_wallet_id) throws RuntimeException, HttpException{
        // Argument order must match the composer's reads: slot one carries the security code, slot
        // two the order id, slot three the wallet id.
        return this.requesterAction.apply(new OrderFinder(security_code, order_id, source_wallet_id));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<OrderInfo>{
        public OrderInfo interpret(Response response) throws IllegalArgumentException{
            SpyPrintln.systemOutPrintLN(response, "TransferByOrderId");
            // No endpoint name is passed to ExceptionFilter here; parsing runs only if that call
            // returns normally.
            if(!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);
            return ResponseParser.orderInfoParser(response);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<OrderFinder>{
        /**
         * Lets a checked exception from JSONObject.put escape compose undeclared.
         */
        @SneakyThrows
        public Request compose(OrderFinder orderFinder){
            JSONObject obj = new JSONObject();
            // the security code travels in the finder's callType field
            obj.put("security_code", orderFinder.callType);
            // Without a wallet id the body carries only security_code.
            if(orderFinder.walletId != null) obj.put("source_wallet_id", orderFinder.walletId);

            // Order id "42" gives "order/42/payment".
            String resource = "order" + "/" + orderFinder.OrderId + "/" + "payment";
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
