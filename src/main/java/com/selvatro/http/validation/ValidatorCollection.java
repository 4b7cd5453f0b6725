/*
 * Composite validator that runs each held validator on the same response and gathers all their
 * causes into one list, in iteration order, keeping duplicates.
 */
package com.selvatro.http.validation;

import com.selvatro.http.Response;

import java.util.ArrayList;
import java.util.Collection;

public class ValidatorCollection implements ResponseValidator {

    private final Collection<ResponseValidator> validators;

    public ValidatorCollection(Collection<ResponseValidator> validators) {
        // An empty collection is refused up front; the given collection itself is kept, so later
        // changes to it alter what analyse runs.
        if (validators.isEmpty())
            throw new IllegalArgumentException("There should be at least one validator!");
        this.validators = validators;
    }

    @Override
    public Collection<InvalidationCause> analyse(Response response) {
        ArrayList<InvalidationCause> invalidationCauses = new ArrayList<>();
        for (ResponseValidator validator : validators) {
            invalidationCauses.addAll(validator.analyse(response));
        }
        return invalidationCauses;
    }
}
