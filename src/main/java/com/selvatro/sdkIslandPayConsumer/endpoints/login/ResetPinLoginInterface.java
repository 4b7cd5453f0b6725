/*
 * Contract for resetting a PIN from the login flow: phone, token PIN and new PIN in, an empty
 * VoidEntity out.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public abstract interface ResetPinLoginInterface {

    VoidEntity get(String phone, String tokenPin, String newPin) throws RuntimeException, HttpException;
}
