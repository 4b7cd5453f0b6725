/*
 * Declares fetching the fee configuration that applies to a fee type, amount and wallet id.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.fees;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;

public interface GetFeeConfigurationInterface {

    public FeeConfiguration get(String fee_type, String amount, String wallet_id) throws RuntimeException, HttpException;
}
