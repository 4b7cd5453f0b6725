package com.selvatro.http.context;

/**
 * Base class to abstract the request preparation in one single place.
 */
public abstract class Context {

    /**
     * By default parameters and resource pass through unchanged. Subclasses override only what
     * they alter.
     */
    public String getParametersWithContext(String parameters) {
        return parameters;
    }

    public String getResourceWithContext(String resource) {
        return resource;
    }
}
