/*
 * Contract for basic registration: takes the user's personal data, three consent flags and a
 * captcha token, and returns an empty VoidEntity, as RegisterBasicEndpoint implements it.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/**
 * SDK RegisterBasicInterface
 *
 *<p>
 *     Basic registration
 *<p>
 */
public interface RegisterBasicInterface {

    VoidEntity get(String name, String surname, String pin, String phone, String email, Boolean acceptDataGrant,
                   Boolean acceptNotifyAndMarketing, Boolean acceptTermsAndConditions, String captchaToken) throws RuntimeException, HttpException;

}
