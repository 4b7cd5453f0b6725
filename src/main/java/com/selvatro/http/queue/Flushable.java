package com.selvatro.http.queue;

import java.io.IOException;

/**
 * A trait for queue-like behaviors.
 */
public interface Flushable {

    /**
     * Whether there is anything to flush.
     *
     * @throws IOException When the operation cannot be performed.
     */
    public boolean canFlush() throws IOException;

    /**
     * Flushes the pending elements.
     *
     * @throws IOException When the operation cannot be performed.
     */
    public void flush() throws IOException;
}
