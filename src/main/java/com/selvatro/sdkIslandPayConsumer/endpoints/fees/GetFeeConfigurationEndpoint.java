/*
 * Looks up the fee configuration to apply for an optional fee type, amount and wallet. get bundles
 * the three strings into a GetFee for the injected RequesterAction. Its RequestComposer adds them
 * as query parameters to fee_configurations/to_apply, with an empty JSON body. Its
 * ResponseInterpreter logs the response, sends non-success statuses to ExceptionFilter and parses
 * a FeeConfiguration.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.fees;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class GetFeeConfigurationEndpoint implements GetFeeConfigurationInterface {

    private RequesterAction requesterAction;

    public GetFeeConfigurationEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    public FeeConfiguration get(String fee_type, String amount, String wallet_id) throws RuntimeException, HttpException {

        return this.requesterAction.apply(new GetFee(fee_type, amount, wallet_id));

    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<FeeConfiguration> {

        public FeeConfiguration interpret(Response r) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(r, "FeeConfiguration");
            // Non-success statuses go to ExceptionFilter before parsing; a success goes straight
            // to ResponseParser.
            if(!ResponseParser.ifSuccess(r.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(r);
            }
            return ResponseParser.getFeeConfiguration(r);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<GetFee> {

        public Request compose(GetFee data) {
            JSONObject body = new JSONObject();

            String url = "fee_configurations/to_apply";

            // Each parameter is appended only when non-null, and its value is concatenated as
            // given.
            if(data.fee_type != null) {
                url += "?fee_type=" + data.fee_type;
            }

            if(data.amount != null) {
                // The separator is chosen by looking for a ? already in the URL, which works
                // because the base path has none. For example, null, 5, w1 gives
                // fee_configurations/to_apply?amount=5&wallet_id=w1.
                url += (url.contains("?") ? "&" : "?") + "amount=" + data.amount;
            }

            if(data.wallet_id != null) {
                url += (url.contains("?") ? "&" : "?") + "wallet_id=" + data.wallet_id;
            }
            // With all three values null, the URL is the bare base path and the body is {}.
            return new BaseRequest(url, body.toString(), new HashSet<>());
        }
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<GetFee, FeeConfiguration> {

        public RequesterAction(ResourceRequester rr, com.selvatro.http.actions.RequestComposer<GetFee> requestComposer, com.selvatro.http.actions.ResponseInterpreter<FeeConfiguration> ri) {
            super(rr, requestComposer, ri);
        }
    }

}
