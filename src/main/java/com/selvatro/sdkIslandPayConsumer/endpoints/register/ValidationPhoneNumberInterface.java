/*
 * Declares the lookup that takes a phone prefix and number separately and returns a
 * ValidationPhoneNumberIsRegistered result.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.ValidationPhoneNumberIsRegistered;

public interface ValidationPhoneNumberInterface {
    ValidationPhoneNumberIsRegistered get(String prefix, String phone) throws RuntimeException, HttpException;

}
