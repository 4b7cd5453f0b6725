package com.selvatro.http.actions;

import com.selvatro.http.Response;

/**
 * Creates a Data structure from an input {@link Response}.
 */
public interface ResponseInterpreter<Output> {
    /**
     * Creates an instance of {@link Output} from the provided {@link Response}.
     *
     * @param response The response from which to generate the result.
     * @return The generated {@link Output} instance.
     * @throws IllegalArgumentException If the response is not parseable.
     */
    public Output interpret(Response response) throws IllegalArgumentException;
}
