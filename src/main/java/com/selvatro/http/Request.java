package com.selvatro.http;

import java.util.Collection;

/**
 * Represents a request descriptor that encapsulates the resource designator ({@link String}), parameters ({@link String}) and a collection
 * of headers (both {@link String}).
 */
public interface Request {
    /**
     * Returns the resource designator/name.
     *
     * @return The resource designator/name.
     */
    public String getResource();

    /**
     * Returns the resource parameters.
     *
     * @return The resource parameters.
     */
    public String getParameters();

    /**
     * Returns the resource headers.
     *
     * @return The resource headers.
     */
    public Collection<String> getHeaders();
}
