package com.selvatro.commons;

import com.selvatro.http.HttpException;

/**
 * Adapts a {@link HttpFunction}, transforming its input and output using different functions, effectively changing both input and
 * output types.
 */
public class FunctionAdapter<Input, Output, InternalInput, InternalOutput> implements HttpFunction<Input, Output> {
    private final HttpFunction<Input, InternalInput> inputAdapter;
    private final HttpFunction<InternalInput, InternalOutput> internalFunction;
    private final HttpFunction<InternalOutput, Output> outputAdapter;

    /**
     * Creates a new instance of a FunctinoAdapter using the provided functions.
     *
     * @param internalFunction The internal function to convert.
     * @param inputAdapter The function used to convert the input type.
     * @param outputAdapter The function used to convert the output type.
     */
    public FunctionAdapter(HttpFunction<InternalInput, InternalOutput> internalFunction, HttpFunction<Input, InternalInput> inputAdapter, HttpFunction<InternalOutput, Output> outputAdapter) {
        this.internalFunction = internalFunction;
        this.inputAdapter = inputAdapter;
        this.outputAdapter = outputAdapter;
    }

    /**
     * Applies the adapted function to the input and returns the converted output.
     *
     * @param input Input to use.
     * @return Converted output.
     * @throws HttpException Thrown on any error.
     */
    @Override
    public Output apply(Input input) throws HttpException {
        InternalInput internalInput = this.inputAdapter.apply(input);
        InternalOutput internalOutput = this.internalFunction.apply(internalInput);
        return this.outputAdapter.apply(internalOutput);
    }
}
