/*
 * Unchecked exception whose message describes why a response was rejected.
 */
package com.selvatro.http.validation;

public class InvalidResponseException extends RuntimeException {

    public InvalidResponseException(String causeDescription) {
        super(causeDescription);
    }
}
