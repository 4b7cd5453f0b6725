/*
 * Contract for validating a PIN-reset token for a phone; success yields an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface CheckPinResetValidationInterface {

    public VoidEntity get(String token, String phone) throws RuntimeException, HttpException;

}
