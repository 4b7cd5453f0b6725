/*
 * Value object for a validation failure's description: two causes are equal when their texts are,
 * and the text is also the string form.
 */
package com.selvatro.http.validation;

/**
 * Why a {@link ResponseValidator} found a response invalid.
 */
public class InvalidationCause {

    public final String causeDescription;

    public InvalidationCause(String causeDescription) {
        this.causeDescription = causeDescription;
    }

    @Override
    public int hashCode() {
        // String.valueOf lets a null description hash and compare without throwing.
        return String.valueOf(this.causeDescription).hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof InvalidationCause
                && String.valueOf(this.causeDescription).equals(String.valueOf(((InvalidationCause) o).causeDescription));
    }

    @Override
    public String toString() {
        return this.causeDescription;
    }
}
