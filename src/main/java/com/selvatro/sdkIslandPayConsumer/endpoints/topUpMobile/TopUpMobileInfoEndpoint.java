/*
 * Looks up information for a phone number and returns it as a TopUpMobileInfo. get wraps the phone
 * in a TopUpMobilePhone message for the RequesterAction. That action's base class is built from
 * the requester, a RequestComposer that puts the phone into the path, and a ResponseInterpreter
 * that checks the status and then parses the body through ResponseParser. Unlike the other
 * composers here, this one has no @SneakyThrows.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobilePhone;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class TopUpMobileInfoEndpoint implements TopUpMobileInfoInterface {

    /**
     * This is set once in the constructor and used by every lookup.
     */
    private RequesterAction requesterAction;

    public TopUpMobileInfoEndpoint(RequesterAction requesterAction) {
        super();
        this.requesterAction = requesterAction;
    }


    @Override
    public TopUpMobileInfo get(String phone) throws RuntimeException, HttpException {
        return this.requesterAction.apply(new TopUpMobilePhone(phone));


    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<TopUpMobileInfo> {

        @Override
        public TopUpMobileInfo interpret(Response response) throws IllegalArgumentException {

            // Every response is passed here before the status check, whatever its outcome.
            SpyPrintln.systemOutPrintLN(response, "TopUpMobileInfo");
            if (ResponseParser.ifSuccess(response.getStatusCode())) {
            } else {
                ExceptionFilter.exceptionFilterForStatusCode(response, "TopUpMobileInfo");
            }

            // Reached only if ExceptionFilter returns normally; all parsing is left to
            // ResponseParser.topUpInfoParser.
            return ResponseParser.topUpInfoParser(response);

        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<TopUpMobilePhone> {
        @Override
        public Request compose(TopUpMobilePhone message) {

            // Nothing is put into this object, so the body is always the empty object {}; the
            // phone travels only in the path.
            JSONObject json = new JSONObject();

            // The phone is appended as given: phone 123 gives mobile_info/123.
            return new BaseRequest("mobile_info/" + message.phone, json.toString(), new HashSet<String>());

        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<TopUpMobilePhone, TopUpMobileInfo> {
        public RequesterAction(ResourceRequester requester,
                               com.selvatro.http.actions.RequestComposer<TopUpMobilePhone> requestComposer,
                               com.selvatro.http.actions.ResponseInterpreter<TopUpMobileInfo>
                                       responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
