/*
 * Unchecked exception that must be built with text, which becomes its RuntimeException message.
 */
package com.selvatro.sdkIslandPayConsumer.exceptions;

public class VisaAuthenticationCodeRequiredException extends RuntimeException {

    public VisaAuthenticationCodeRequiredException(String info) {
        super(info);
    }

}
