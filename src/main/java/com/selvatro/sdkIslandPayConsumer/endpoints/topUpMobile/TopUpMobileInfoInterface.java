/*
 * Declares the call that fetches top-up information for one phone number.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileInfo;

public interface TopUpMobileInfoInterface {
    TopUpMobileInfo get(String phone) throws RuntimeException, HttpException;
}
