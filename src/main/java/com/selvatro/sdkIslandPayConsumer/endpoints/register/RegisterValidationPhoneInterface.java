/*
 * Declares the call that submits a phone validation code for a username, returning an empty
 * VoidEntity and declaring HttpException.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface RegisterValidationPhoneInterface {
    //Methods
    VoidEntity get(String username, String phoneValidationCode) throws RuntimeException, HttpException;
}
