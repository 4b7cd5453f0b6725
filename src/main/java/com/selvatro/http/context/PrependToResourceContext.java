package com.selvatro.http.context;

/**
 * A context that prepends something to the requested resource.
 */
public class PrependToResourceContext extends Context {

    private final String toPrepend;

    public PrependToResourceContext(String toPrepend) {
        this.toPrepend = toPrepend;
    }

    @Override
    public String getResourceWithContext(String resource) {
        // Plain concatenation with no separator, so "api/" and "users" give "api/users".
        return this.toPrepend + resource;
    }
}
