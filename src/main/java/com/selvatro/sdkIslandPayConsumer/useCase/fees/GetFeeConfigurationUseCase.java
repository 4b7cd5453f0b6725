/*
 * Looks up the fee configuration for a wallet, an amount and a fee type through the injected
 * endpoint, and returns the resulting FeeConfiguration inside a Response. execute returns only
 * after endpoint.get has returned or thrown.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.fees;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.fees.GetFeeConfigurationInterface;
import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class GetFeeConfigurationUseCase implements
        UseCase<GetFeeConfigurationUseCase.Request, GetFeeConfigurationUseCase.Response> {

    private GetFeeConfigurationInterface endpoint;

    public GetFeeConfigurationUseCase(GetFeeConfigurationInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {

        FeeConfiguration feeConfiguration;
        try {
            // wallet_id, amount and fee_type are read from the GetFee entity in that order. A null
            // getFee throws NullPointerException first.
            feeConfiguration = endpoint.get(request.getFee.wallet_id, request.getFee.amount, request.getFee.fee_type);
        } catch (HttpException e) {
            // The HttpException is printed and wrapped in a RuntimeException that keeps it as the
            // cause.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return new Response(feeConfiguration);
    }

    public static class Response {
        public FeeConfiguration feeConfiguration;
        public Response(FeeConfiguration feeConfiguration) {
            this.feeConfiguration = feeConfiguration;
        }
    }

    public static class Request {
        public GetFee getFee;
        public Request(GetFee getFee) {
            this.getFee = getFee;
        }
    }
}
