/*
 * Contract for exchanging credentials for tokens; LoginEndpoint returns the TokensStorage its
 * interpreter filled.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

public interface LoginInterface {

    public TokensStorage get(String granType, String clientId, String clientSecret, String userName, String password, String code) throws RuntimeException, HttpException;

}
