/*
 * Contract for requesting a new registration validation code for a phone, optionally with a
 * captcha token, returning an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

/**
 * SDK RegisterResendSmsValidationInterface
 *
 *<p>
 *     Verification Code Resend
 *<p>
 */
public interface RegisterResendSmsValidationInterface {
    VoidEntity get(String phoneUser, String captchaToken) throws RuntimeException, HttpException;
}
