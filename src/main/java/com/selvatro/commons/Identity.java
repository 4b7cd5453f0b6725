package com.selvatro.commons;

/**
 * Defines the identity function, a function that always returns its input.
 */
public class Identity<T> implements HttpFunction<T, T> {
    /**
     * Applies the function rules to the input and returns the output.
     *
     * @param t Input to use.
     * @return Output.
     * @throws RuntimeException Thrown in any error.
     */
    @Override
    public T apply(T t) throws RuntimeException {
        return t;
    }
}
