package com.selvatro.commons;

/**
 * Functions receive an {@link Input} and returns an {@link Output} following certain rules.
 */
public interface Function<Input, Output> {
    /**
     * Applies the function rules to the input and returns the output.
     *
     * @return Output
     * @throws RuntimeException
     */
    Output apply(Input input) throws RuntimeException;
}
