/*
 * Asks the server to issue a security code for a user by posting to the security_code path. get
 * packs the user name and notification type into a SecurityCodeRequest and hands it to the
 * injected RequesterAction, which builds the JSON request with RequestComposer and checks the
 * reply with ResponseInterpreter. Nothing is read from a successful reply; the caller only learns
 * that no error was raised.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeRequest;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SecurityCodeEndpoint  implements SecurityCodeInterface{
	private SecurityCodeEndpoint.RequesterAction requesterAction;

	public SecurityCodeEndpoint(SecurityCodeEndpoint.RequesterAction requesterAction) {
		this.requesterAction = requesterAction;
	}

	@Override
	public VoidEntity get(String userName, String notificationType) throws RuntimeException, HttpException {
		// Both values may be null; the composer drops null ones from the body.
		SecurityCodeRequest securityCodeRequest = new SecurityCodeRequest(userName, notificationType);
		return this.requesterAction.apply(securityCodeRequest);
	}

	public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<SecurityCodeRequest> {

		public RequestComposer() {
		}

		@SneakyThrows
		public Request compose(SecurityCodeRequest securityCodeRequest) {

			JSONObject json = new JSONObject();
			// Keys are added only for non-null fields, e.g. user "user1" with a null type gives
			// {"username":"user1"}, and both null give {}.
			if(securityCodeRequest.user_name != null){
				json.put("username", securityCodeRequest.user_name);
			}
			if(securityCodeRequest.notification_type != null){
				json.put("notification_type", securityCodeRequest.notification_type);
			}
			String path = "security_code";

			// No per-request headers are added here; the set is passed empty.
			Set<String> headers = new HashSet<>();
			String body = json.toString();

			Request request = new BaseRequest(path, body, headers);

			return request;
		}

	}

	public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

		public VoidEntity interpret(Response response) throws IllegalArgumentException {
			String TAG = "SecurityCodeCreate";
			SpyPrintln.systemOutPrintLN(response,TAG);

			// A non-success status goes to ExceptionFilter; if that returns, the same empty
			// VoidEntity as on success is returned.
			if (!ResponseParser.ifSuccess(response.getStatusCode())){
				ExceptionFilter.exceptionFilterForStatusCode(response);
			}

			return new VoidEntity();
		}

	}

	/**
	 * Only forwards requester, composer and interpreter to the generic base action.
	 */
	public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<SecurityCodeRequest, VoidEntity> {

		public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<SecurityCodeRequest> composer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> interpreter) {
			super(requester, composer, interpreter);
		}
	}
}
