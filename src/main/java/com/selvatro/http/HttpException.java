package com.selvatro.http;

import java.io.IOException;

/**
 * Base exception for this library.
 */
public class HttpException extends IOException {
    /**
     * Creates a new instance with an existing {@link Throwable}.
     *
     * @param throwable Parent throwable.
     */
    public HttpException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Creates a new instance with an existing {@link Throwable}.
     *
     * @param message Detail message.
     * @param cause   Parent throwable.
     */
    public HttpException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
