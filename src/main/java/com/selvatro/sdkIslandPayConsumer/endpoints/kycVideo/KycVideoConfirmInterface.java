/*
 * Contract for confirming a KYC document validation by its id; KycVideoConfirmTokenEndpoint
 * implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoConfirm;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoId;

public interface KycVideoConfirmInterface {

    public KycVideoConfirm get(KycVideoId kycVideoId) throws RuntimeException, HttpException;

}
