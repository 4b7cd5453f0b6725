/*
 * Turns a validator's findings into a failure: check asks the validator for invalidation causes
 * and, if there are any, throws InvalidResponseException naming every cause along with the
 * response.
 */
package com.selvatro.http.validation;

import com.selvatro.http.IdentifiableResponse;
import com.selvatro.http.Response;

import java.util.Collection;
import java.util.Iterator;

public class ResponseChecker {

    private final ResponseValidator validator;

    public ResponseChecker(ResponseValidator validator) {
        this.validator = validator;
    }

    /**
     * Returns quietly when the validator reports no causes; otherwise the message joins the causes
     * and appends the response's IdentifiableResponse text.
     */
    public void check(Response response) throws InvalidResponseException {
        Collection<InvalidationCause> invalidationCauses = validator.analyse(response);
        if (!invalidationCauses.isEmpty()) {
            throw new InvalidResponseException(
                    String.format("The following response is invalid because %s.\n%s", getMessage(invalidationCauses), (new IdentifiableResponse(response)).toString())
            );
        }
    }

    private String getMessage(Collection<InvalidationCause> invalidationCauses) {
        Iterator<InvalidationCause> iterator = invalidationCauses.iterator();
        String message = "";
        while(iterator.hasNext()) {
            message = message + iterator.next().causeDescription + ", ";
        }
        // Only reached with a non-empty collection, so a trailing ", " is always there to cut:
        // causes "a" and "b" build "a, b, " and return "a, b".
        return message.substring(0, message.length() -2);
    }
}
