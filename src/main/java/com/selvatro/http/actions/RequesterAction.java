package com.selvatro.http.actions;

import com.selvatro.commons.HttpFunction;
import com.selvatro.http.HttpException;
import com.selvatro.http.ResourceRequester;

/**
 * Composes the request for an input, runs it and interprets the response. Whatever goes wrong on
 * the way reaches the caller as an {@link HttpException} whose cause is the original exception.
 */
public class RequesterAction<Input, Output> implements HttpFunction<Input, Output> {

    private final ResourceRequester requester;
    private final RequestComposer<Input> composer;
    private final ResponseInterpreter<Output> interpreter;

    public RequesterAction(ResourceRequester requester, RequestComposer<Input> composer, ResponseInterpreter<Output> interpreter) {
        this.requester = requester;
        this.composer = composer;
        this.interpreter = interpreter;
    }

    @Override
    public Output apply(Input input) throws HttpException {
        try {
            return this.interpreter.interpret(this.requester.run(this.composer.compose(input)));
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }
}
