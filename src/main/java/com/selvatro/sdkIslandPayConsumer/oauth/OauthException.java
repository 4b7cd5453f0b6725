/*
 * Unchecked base of this package's OAuth errors; its constructors are package-private.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

public class OauthException extends RuntimeException {

    OauthException(String message) {
        super(message);
    }

    OauthException(Throwable error) {
        super(error);
    }

}
