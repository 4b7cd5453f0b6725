/*
 * Runs a queued command's flush on a thread of the given ExecutorService, so the caller returns at
 * once. An IOException from the flush is logged at info level and dropped.
 */
package com.selvatro.http.queue;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstraction to run flush operations in separate threads.
 */
public class Flusher {

    private Logger logger = LoggerFactory.getLogger(Flusher.class);
    private final ExecutorService executorService;

    public Flusher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Launches the flush of the command.
     */
    public void flush(final QueuedCommand command) {
        // The Future from submit is not kept, so callers cannot wait for the flush or see whether
        // it worked.
        this.executorService.submit(new Runnable() {
            public void run() {
                try {
                    command.flush();
                } catch (IOException e) {
                    Flusher.this.logger.info("Failed to flush", e);
                }
            }
        });
    }
}
