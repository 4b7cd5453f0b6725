package com.selvatro.http.cache;

import com.selvatro.http.Response;
import com.selvatro.http.actions.ResponseInterpreter;
import com.selvatro.http.validation.InvalidationCause;
import com.selvatro.http.validation.ResponseValidator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Validates that a {@link Response} is interpretable by a {@link ResponseInterpreter}.
 */
public class InterpretableResponseValidator implements ResponseValidator {
    private final ResponseInterpreter interpreter;

    /**
     * Creates an instance of a new {@link ResponseValidator} that ensures a response is valid by
     * trying to interpret it using the provided {@link ResponseInterpreter} instance.
     *
     * @param interpreter The interpreter to use.
     */
    public InterpretableResponseValidator(ResponseInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    /**
     * Checks if a response can be processed.
     *
     * @param response The introspectable response.
     * @return Returns an empty collection if the response is interpretable or a collection with the invalidation causes.
     * @see ResponseValidator
     */
    @Override
    public Collection<InvalidationCause> analyse(Response response) {
        try {
            this.interpreter.interpret(response);
        } catch (IllegalArgumentException e) {
            return new HashSet<InvalidationCause>(){{
                add(new InvalidationCause("Response is not interpretable"));
            }};
        }
        return Collections.emptySet();
    }
}
