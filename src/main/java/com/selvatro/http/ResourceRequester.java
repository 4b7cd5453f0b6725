package com.selvatro.http;

/**
 * Defines a function that given a {@link Request} returns a {@link Response}, retrieving the resource request,
 * optionally adding parameters.
 *
 * @see Request
 * @see Response
 */
public interface ResourceRequester {
    /**
     * Returns the {@link Response} for the {@link Request} defined.
     *
     * @param request The request descriptor to retrieve.
     * @return The resource value.
     * @throws HttpException
     */
    Response run(Request request) throws HttpException;
}
