/*
 * Contract for starting a new KYC document validation with no input;
 * KycVideoGenerateUrlTokenEndpoint implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoGenerateUrlToken;

public interface KycVideoGenerateUrlTokenInterface {

    public KycVideoGenerateUrlToken get() throws RuntimeException, HttpException;
}
