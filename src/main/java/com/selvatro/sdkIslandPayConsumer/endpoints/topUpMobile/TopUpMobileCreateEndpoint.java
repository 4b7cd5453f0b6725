/*
 * Asks the service to create a mobile top-up and returns an empty VoidEntity as the outcome. get
 * packs its ten arguments, in their declared order, into a TopUpMobileCreate message and passes it
 * to the RequesterAction. That action's base class holds the requester, a RequestComposer that
 * writes the message as a JSON body for consumers/mobile_topup, and a ResponseInterpreter that
 * checks the status. The argument order in get must match the TopUpMobileCreate constructor,
 * because several neighbouring parameters share a type and a swap would still compile.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileCreate;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class TopUpMobileCreateEndpoint implements TopUpMobileCreateInterface {

    /**
     * This is set once in the constructor and shared by every call to get.
     */
    private RequesterAction requesterAction;

    public TopUpMobileCreateEndpoint(RequesterAction requesterAction) {
        super();
        this.requesterAction = requesterAction;
    }


    @Override

    public VoidEntity get(String phone, Double amountRequest, String localCurrency , String fxRate, String requestCurrency, String amountId,
                          String serviceDestination, Boolean openRange, String operatorId, Double amountLocal) throws RuntimeException, HttpException {
        return this.requesterAction.apply(new TopUpMobileCreate(phone, amountRequest, localCurrency, fxRate, requestCurrency, amountId, serviceDestination, openRange, operatorId, amountLocal));
    }






    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity>{

        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException{

            // Every response passes through here before its status is checked.
            SpyPrintln.systemOutPrintLN(response, "TopUpMobileCreate");
            if (ResponseParser.ifSuccess(response.getStatusCode())) {
            } else {
                // Unlike the card withdrawal endpoint, this call also passes the endpoint label to
                // the filter.
                ExceptionFilter.exceptionFilterForStatusCode(response, "TopUpMobileCreate");
            }

            // Reached whenever ExceptionFilter returns normally; the response body is not read.
            return new VoidEntity();

        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TopUpMobileCreate>{
        @SneakyThrows
        @Override
        public Request compose(TopUpMobileCreate message){

            // fx_rate is the only field guarded against null; the other nine are put as they are,
            // with phone sent as msisdn and amountId sent as skuid.
            JSONObject json = new JSONObject();
            json.put("msisdn", message.phone);
            json.put("requested_amount", message.amountRequest);
            json.put("local_currency", message.localCurrency);
            if(message.fxRate != null){json.put("fx_rate", message.fxRate);}
            json.put("requested_currency", message.requestCurrency);
            json.put("skuid", message.amountId);
            json.put("service_destination", message.serviceDestination);
            json.put("open_range", message.openRange);
            json.put("operator_id", message.operatorId);
            json.put("local_amount", message.amountLocal);

            // The path is fixed, so every value for this call travels in the body.
            return new BaseRequest("consumers/mobile_topup", json.toString(), new HashSet<String>());

        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TopUpMobileCreate, VoidEntity>{
        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<TopUpMobileCreate> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<VoidEntity>
                                       responseInterpreter) {
            super(requester,requestComposer,responseInterpreter);
        }
    }

}
