/*
 * Bundles phone, security question entries, notification type and captcha token into one value.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ValidateAnswersSecurityQuestions {
    public String phone;
    /**
     * Part of equality, so list order matters.
     */
    public List<SecurityQuestions> securityQuestionsList;
    public String notification_type;
    public String captcha_token;
}
