package com.selvatro.http.validation;

import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;

/**
 * Runs the wrapped requester and checks each response with the validator. An invalid response is
 * reported as an {@link HttpException}, so that callers treat it as a failed request.
 */
public class ResponseValidatingRequester implements ResourceRequester {

    private final ResourceRequester requester;
    private final ResponseChecker checker;

    public ResponseValidatingRequester(ResourceRequester requester, ResponseValidator validator) {
        this.requester = requester;
        this.checker = new ResponseChecker(validator);
    }

    @Override
    public Response run(Request request) throws HttpException {
        Response response = this.requester.run(request);
        try {
            this.checker.check(response);
        } catch (InvalidResponseException e) {
            throw new HttpException(e);
        }
        return response;
    }
}
