/*
 * Thrown when a resource call replayed with renewed tokens still gets a 401 expired_token answer.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

public class AuthenticationError extends OauthException {

    AuthenticationError(String message) {
        super(message);
    }

    AuthenticationError(Throwable error) {
        super(error);
    }
}
