package com.selvatro.http;

import java.util.Collection;

public class IdentifiableRequest implements Request {
    private Request base;

    /**
     * Creates a new instance that uses an instance of {@link Request} to provide the basics of the {@link Request} and an
     * ID derived from its values.
     * @param base Base {@link Request} instance to use as a base.
     */
    public IdentifiableRequest(Request base) {
        this.base = base;
    }

    /**
     * Returns the resource designator/name.
     *
     * @return The resource designator/name.
     */
    @Override
    public String getResource() {
        return this.base.getResource();
    }

    /**
     * Returns the resource parameters.
     *
     * @return The resource parameters.
     */
    @Override
    public String getParameters() {
        return this.base.getParameters();
    }

    /**
     * Returns the resource headers.
     *
     * @return The resource headers.
     */
    @Override
    public Collection<String> getHeaders() {
        return this.base.getHeaders();
    }

    /**
     * Returns the hash code for the instance using values such as the resource, parameter or header values of the request.
     *
     * @return The hash code for the instance using values such as the resource, parameter or header values of the request.
     */
    @Override
    public int hashCode() {
        return this.base.getResource().hashCode() + this.base.getParameters().hashCode() + getHeaders().hashCode();
    }

    /**
     * Determines if 2 request are equals by comparing their values.
     * @return Whether an object equals to this instance.
     */
    @Override
    public boolean equals(final Object o) {
        if(o instanceof Request) {
            return this.base.getResource().equals(((Request)o).getResource())
                && this.base.getParameters().equals(((Request)o).getParameters())
                && this.base.getHeaders().equals(((Request)o).getHeaders());
        }
        return false;
    }

    /**
     * Returns a String representation of the instance.
     * @return The text representation of the instance.
     */
    @Override
    public String toString() {
        return "Resource: " + this.base.getResource()
                + "\nParameters: " + this.base.getParameters()
                + "\nHeaders: " + this.base.getHeaders();
    }
}
