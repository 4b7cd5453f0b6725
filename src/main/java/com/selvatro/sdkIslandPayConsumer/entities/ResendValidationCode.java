/*
 * Pairs a user's phone number with a captcha token for resending a code.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResendValidationCode {
    public String phoneUser;
    public String captchaToken;
}
