/*
 * Submits a consumer's answer to a security question, with a notification type and captcha token,
 * as a password reset request for the phone in the URL path. get packs the arguments into a
 * ValidateAnswersSecurityQuestions entity and passes it to the injected RequesterAction, whose
 * RequestComposer builds the path and JSON body and whose ResponseInterpreter checks the status. A
 * successful reply yields an empty VoidEntity and its body is not read.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.ValidateAnswersSecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidateAnswersSecurityQuestionsEndpoint implements ValidateAnswersSecurityQuestionsInterface {
	private ValidateAnswersSecurityQuestionsEndpoint.RequesterAction requesterAction;

	public ValidateAnswersSecurityQuestionsEndpoint(ValidateAnswersSecurityQuestionsEndpoint.RequesterAction requesterAction) {
		this.requesterAction = requesterAction;
	}

	@Override
	public VoidEntity get(String phone, List<SecurityQuestions> securityQuestions, String notification_type,
						  String captcha_token) throws RuntimeException, HttpException {
		// The composer later reads only index 0 of this list.
		ValidateAnswersSecurityQuestions validateAnswersSecurityQuestions = new ValidateAnswersSecurityQuestions(phone,securityQuestions,notification_type,captcha_token);
		return this.requesterAction.apply(validateAnswersSecurityQuestions);

	}

	public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

		public VoidEntity interpret(Response response) throws IllegalArgumentException {
			String TAG = "ValidateAnswersSecurityQuestions";
			SpyPrintln.systemOutPrintLN(response, TAG);

			if (!ResponseParser.ifSuccess(response.getStatusCode())){
				// Unlike the other endpoints here, the tag is also passed to ExceptionFilter; if
				// that call returns, the empty VoidEntity is returned as on success.
				ExceptionFilter.exceptionFilterForStatusCode(response, TAG);
			}
			return new VoidEntity();

		}
	}


	public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<ValidateAnswersSecurityQuestions> {

		public RequestComposer() {
		}

		@SneakyThrows
		public Request compose(ValidateAnswersSecurityQuestions validateAnswersSecurityQuestions) {
			JSONObject json = new JSONObject();
			// A non-null but empty list makes get(0) throw IndexOutOfBoundsException; a null list
			// leaves security_questions out of the body.
			if(validateAnswersSecurityQuestions.securityQuestionsList != null){
				// Solo se envía la primera pregunta de la lista
				JSONArray questions = new JSONArray();
				JSONObject question_1 = new JSONObject();
				JSONObject questio_2 = new JSONObject();
				// The first question's id and answer become one object in a one-element array,
				// e.g. id 7 and answer "blue" give security_questions [{"id":7,"answer":"blue"}].
				question_1.put("id", validateAnswersSecurityQuestions.securityQuestionsList.get(0).id);
				question_1.put("answer", validateAnswersSecurityQuestions.securityQuestionsList.get(0).answer);
				questions.put(question_1);
				json.put("security_questions", questions);
			}
			// notification_type and captcha_token follow the same rule, present only when
			// non-null.
			if(validateAnswersSecurityQuestions.notification_type != null)
				json.put("notification_type", validateAnswersSecurityQuestions.notification_type);
			if(validateAnswersSecurityQuestions.captcha_token != null)
				json.put("captcha_token", validateAnswersSecurityQuestions.captcha_token);

			String encodedPhone;

			try {
				// The phone is URL-encoded for the path, e.g. "+1 555" becomes "%2B1%20555". A null
				// phone throws NullPointerException here.
				encodedPhone = URLEncoder.encode(validateAnswersSecurityQuestions.phone, "UTF-8").replace("+", "%20");
			} catch (
					UnsupportedEncodingException e) {
				e.printStackTrace();
				// UTF-8 is a charset every JVM supports, so this fallback is not reached in
				// practice; if it were, the literal text would go into the path.
				encodedPhone = "errorUrlEncode";
			}

			// e.g. phone "5551234" gives consumer/5551234/password_reset_request.
			String path = "consumer/"+encodedPhone+"/password_reset_request";
			Set<String> headers = new HashSet<>();
			String body = json.toString();

			Request request = new BaseRequest(path, body, headers);

			return request;
		}
	}

	/**
	 * Only forwards requester, composer and interpreter to the generic base action.
	 */
	public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<ValidateAnswersSecurityQuestions, VoidEntity> {

		public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<ValidateAnswersSecurityQuestions> composer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
			super(requester, composer, interpreter);
		}
	}
}
