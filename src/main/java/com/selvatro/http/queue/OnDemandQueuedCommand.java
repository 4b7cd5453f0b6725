package com.selvatro.http.queue;

import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.actions.RequestComposer;
import com.selvatro.http.validation.ResponseValidator;

/**
 * A queued command whose queue is flushed after each command is enqueued.
 */
public class OnDemandQueuedCommand<Input> extends QueuedCommand<Input> {

    // Fully qualified: the inherited QueuedCommand.Flusher would shadow it.
    private final com.selvatro.http.queue.Flusher flusher;

    public OnDemandQueuedCommand(
        ResourceRequester requester, QueueStorage<Request> storageRepository,
        RequestComposer<Input> composer, ResponseValidator validator,
        com.selvatro.http.queue.Flusher flusher) {

        super(requester, storageRepository, composer, validator);
        this.flusher = flusher;
    }

    /**
     * Enqueues the command and then hands this command to the given
     * Flusher, which flushes the queue asynchronously.
     *
     * @param input The input of the operation.
     * @return null
     * @throws HttpException When the operation cannot be performed.
     */
    @Override
    public Void apply(Input input) throws HttpException {
        // The request is stored before a flush is scheduled. If storing fails, the HttpException
        // propagates and no flush is scheduled.
        super.apply(input);
        // Does not wait for delivery, so returning means the request is queued, not sent. Each
        // call flushes the whole queue, including requests left pending earlier.
        this.flusher.flush(this);

        return null;
    }
}
