package com.selvatro.http;

/**
 * Represents a response that encapsulates the status code ({@link Integer}) and the body ({@link String}) returned.
 */
public interface Response {
    /**
     * Returns the response status code.
     *
     * @return An integer with the code of the status requested.
     */
    int getStatusCode();

    /**
     * Returns the body of the response.
     *
     * @return A String with the body of the response.
     */
    String getBody();
}
