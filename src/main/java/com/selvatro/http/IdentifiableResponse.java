package com.selvatro.http;

/**
 * Wraps a {@link Response} to give it a value identity and a readable text form, as
 * {@link IdentifiableRequest} does for requests.
 */
public class IdentifiableResponse implements Response {
    private final Response base;

    public IdentifiableResponse(Response base) {
        this.base = base;
    }

    @Override
    public int getStatusCode() {
        return this.base.getStatusCode();
    }

    @Override
    public String getBody() {
        return this.base.getBody();
    }

    @Override
    public int hashCode() {
        return this.base.getStatusCode() + String.valueOf(this.base.getBody()).hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Response) {
            return this.base.getStatusCode() == ((Response) o).getStatusCode()
                    && String.valueOf(this.base.getBody()).equals(String.valueOf(((Response) o).getBody()));
        }
        return false;
    }

    @Override
    public String toString() {
        return "Status code: " + this.base.getStatusCode()
                + "\nBody: " + this.base.getBody();
    }
}
