/*
 * Contract for submitting security-question answers during password reset: phone, answer list,
 * notification type and captcha token in, an empty VoidEntity out.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

public abstract interface ValidateAnswersSecurityQuestionsInterface {
	VoidEntity get(String phone,
				   List<SecurityQuestions> securityQuestionsList,
				   String notification_type,
				   String captcha_token) throws RuntimeException, HttpException;
}
