/*
 * Contract for the Bizum top-up call: get takes amount, language, order reference and wallet id
 * and returns the token, or may raise HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.bizum;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileTokenFromBizum;

public interface TopUpMobileWithBizumInterface {
    TopUpMobileTokenFromBizum get(Double amount, String language, String orderReference, String walletId) throws RuntimeException, HttpException;
}
