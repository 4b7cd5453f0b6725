package com.selvatro.http;

/**
 * Basic implementation of a {@link Response}: the status code and the body as they were received.
 */
public class BaseResponse implements Response {
    private final int statusCode;
    private final String body;

    public BaseResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String getBody() {
        return this.body;
    }
}
