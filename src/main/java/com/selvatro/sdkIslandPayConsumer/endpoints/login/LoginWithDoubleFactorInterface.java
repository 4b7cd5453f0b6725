/*
 * Contract for the double-factor login call: six credential strings in, and the TokensStorage
 * holding the resulting tokens out.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

public abstract interface LoginWithDoubleFactorInterface {
    abstract TokensStorage get(String grantType, String clientId, String clientSecret, String userName, String password, String code) throws RuntimeException, HttpException;
}
