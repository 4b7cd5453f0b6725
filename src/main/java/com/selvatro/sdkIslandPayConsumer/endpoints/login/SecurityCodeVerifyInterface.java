/*
 * Contract for verifying a security code: username, code and type in, an empty VoidEntity out.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public abstract interface SecurityCodeVerifyInterface {
    VoidEntity get(String username, String security_code, String type) throws RuntimeException, HttpException;
}
