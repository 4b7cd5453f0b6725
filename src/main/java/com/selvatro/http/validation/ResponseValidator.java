/*
 * Inspects a response and returns every reason it is invalid; an empty result means valid.
 */
package com.selvatro.http.validation;

import com.selvatro.http.Response;

import java.util.Collection;

public interface ResponseValidator {
    Collection<InvalidationCause> analyse(Response response);
}
