package com.selvatro.commons;

import com.selvatro.http.HttpException;

/**
 * Represents a {@link Function} that can throw an {@link HttpException}.
 */
public interface HttpFunction<Input, Output> {
    /**
     * Applies the function rules to the input and returns the output.
     *
     * @param input Input to use.
     * @return Output.
     * @throws HttpException Thrown in any error.
     */
    public Output apply(Input input) throws HttpException;
}
