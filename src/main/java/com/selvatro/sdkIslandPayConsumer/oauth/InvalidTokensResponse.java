/*
 * Thrown by Requester when the token endpoint answers with an error status.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

public class InvalidTokensResponse extends OauthException {
	InvalidTokensResponse(String message) {
		super(message);
	}

	InvalidTokensResponse(Throwable error) {
		super(error);
	}

}
