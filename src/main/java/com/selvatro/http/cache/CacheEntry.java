package com.selvatro.http.cache;

import com.selvatro.http.IdentifiableResponse;
import com.selvatro.http.Response;

import java.util.Date;
import java.util.Objects;

/**
 * Represents an entry used to cache resources. The resource is represented by
 * {@link Response}. The data is complemented with {@code expiration} and {@code deadline}
 * dates.
 */
public class CacheEntry {
    public final Response response;
    public final Date expiration;

    public final Date deadline;

    /**
     * Instantiates a new instance.
     *
     * @param response Response from which the information is taken.
     * @param expiration Date at which the resource is defined as expired.
     * @param deadline Date at which the provider needs to be checked if the resource is still valid.
     */
    public CacheEntry(final Response response, final Date expiration, final Date deadline) {
        this.response = response;
        this.expiration = expiration;
        this.deadline = deadline;
    }

    /**
     * Returns a calculated value based on the content of the properties.
     * @return A calculated value based on the content of the properties.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.expiration, this.response.getStatusCode(), this.response.getBody());
    }

    /**
     * Determines if 2 {@link CacheEntry} are equivalent by comparing the status code,
     * the body and the expiration times of both instances.
     *
     * @param o Instance against which to make the comparison.
     * @return Whether 2 {@link CacheEntry} are equivalent.
     */
    @Override
    public boolean equals(final Object o) {
        if(!(o instanceof CacheEntry)) {
            return false;
        }

        final CacheEntry entry = (CacheEntry)o;
        return this.expiration.equals(entry.expiration)
            && this.response.getStatusCode() == entry.response.getStatusCode()
            && this.response.getBody().equals(entry.response.getBody());
    }

    /**
     * Returns a {@link String} representation of the instance.
     * @return The text representation of the instance.
     */
    @Override
    public String toString() {
        return "Expiration: " + expiration.toString() + "\nDeadline: " + deadline.toString() + "\nResponse: " + new IdentifiableResponse(response).toString();
    }
}
