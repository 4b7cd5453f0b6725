/*
 * Contract for checking an app version against a platform and app type; CheckAppVersionEndpoint
 * implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.IsValidVersion;

public interface CheckAppVersionInterface {

    public IsValidVersion get(String version, String platform, String type) throws RuntimeException, HttpException;

}
