package com.selvatro.http;

import java.util.Collection;
import java.util.Collections;

/**
 * Basic implementation of a {@link Request}.
 */
public class BaseRequest implements Request {
    private final String resource;
    private final String parameters;
    private final Collection<String> headers;

    /**
     * Creates a new instance of a {@link Request}.
     *
     * @param resource   The resource to request.
     */
    public BaseRequest(String resource) {
        this(resource, "", Collections.emptyList());
    }

    /**
     * Creates a new instance of a {@link Request}.
     *
     * @param resource   The resource to request.
     * @param headers    The headers to use.
     */
    public BaseRequest(String resource, Collection<String> headers) {
        this(resource, "", headers);
    }

    /**
     * Creates a new instance of a {@link Request}.
     *
     * @param resource   The resource to request.
     * @param parameters The parameters to use.
     */
    public BaseRequest(String resource, String parameters) {
        this(resource, parameters, Collections.emptyList());
    }

    /**
     * Creates a new instance of a {@link Request}.
     *
     * @param resource   The resource to request.
     * @param parameters The parameters to use.
     * @param headers    The headers to use.
     */
    public BaseRequest(String resource, String parameters, Collection<String> headers) {
        BaseRequest.checkField(resource, "resource");
        BaseRequest.checkField(parameters, "parameters");
        BaseRequest.checkField(headers, "headers");
        this.resource = resource;
        this.parameters = parameters;
        this.headers = headers;
    }

    /**
     * Checks if the field is {@code null}.
     *
     * @param value The value to check.
     * @param name The name of the field, usually the variable name.
     * @throws IllegalArgumentException Thrown if {@code value} is {@code null}.
     */
    private static void checkField(Object value, String name) {
        if(value == null) {
            throw new IllegalArgumentException("The " + name + " argument is required!");
        }
    }

    /**
     * Returns the resource designator/name.
     *
     * @return The resource designator/name.
     */
    @Override
    public String getResource() {
        return this.resource;
    }

    /**
     * Returns the resource parameters.
     *
     * @return The resource parameters.
     */
    @Override
    public String getParameters() {
        return this.parameters;
    }

    /**
     * Returns the resource headers.
     *
     * @return The resource headers.
     */
    @Override
    public Collection<String> getHeaders() {
        return this.headers;
    }
}
