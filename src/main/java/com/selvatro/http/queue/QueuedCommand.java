/*
 * Queues HTTP requests built from inputs and sends them only when flushed. apply composes the
 * input into a Request and adds it to the queue storage; flush hands over to the nested Flusher,
 * which shares that storage. The Flusher sends each stored request through a validating requester
 * in the order the storage's map gives, removes those that succeed and leaves failed ones for the
 * next flush.
 */
package com.selvatro.http.queue;

import com.selvatro.commons.HttpFunction;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.actions.RequestComposer;
import com.selvatro.http.validation.ResponseValidatingRequester;
import com.selvatro.http.validation.ResponseValidator;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A command that queues HTTP requests and executes them when flushed.
 */
public class QueuedCommand<Input> implements HttpFunction<Input, Void>, Flushable {

    private final QueueStorage<Request> queue;
    private final RequestComposer<Input> composer;
    private final Flusher flusher;

    public QueuedCommand(
        ResourceRequester requester, QueueStorage<Request> queueStorage,
        RequestComposer<Input> finalizer, ResponseValidator validator) {

        this.queue = queueStorage;
        this.composer = finalizer;
        // The same storage goes to the Flusher, so what apply adds is what flush reads.
        this.flusher = new Flusher(
            new ResponseValidatingRequester(requester, validator), queueStorage);
    }

    @Override
    public Void apply(Input input) throws HttpException {
        try {
            // A storage IOException becomes an HttpException, so apply reports only HttpException.
            this.queue.add(this.composer.compose(input));

            return null;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @Override
    public boolean canFlush() throws IOException {
        return this.flusher.canFlush();
    }

    @Override
    public void flush() throws IOException {
        this.flusher.flush();
    }

    /**
     * Runs the queued requests and removes the ones that succeed.
     */
    public static class Flusher implements Flushable {

        /**
         * Shared by all flushes of this Flusher for failed requests.
         */
        private Logger logger = LoggerFactory.getLogger(Flusher.class);
        private final ResourceRequester requester;
        private final QueueStorage<Request> queue;

        // Package protected, meant to be used only from the QueuedCommand object.
        Flusher(ResourceRequester requester, QueueStorage<Request> queue) {
            this.requester = requester;
            this.queue = queue;
        }

        /**
         * If the queue is not empty then it can be flushed.
         */
        public boolean canFlush() throws IOException {
            return !this.queue.isEmpty();
        }

        /**
         * If the queue is not empty, executes all the commands within.
         */
        public synchronized void flush() throws IOException {
            // flush is synchronized on this Flusher, so two flushes through the same Flusher never
            // send the same queue at once.
            if (this.queue.isEmpty()) {
                return;
            }

            // The in-memory storage returns its live map, so requests added during the loop may be
            // sent in this pass; the SQLite storage returns a copy, so they wait for the next
            // flush.
            Set<Map.Entry<Integer, Request>> commands = this.queue.get().entrySet();
            Iterator<Map.Entry<Integer, Request>> i = commands.iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, Request> command = i.next();
                try {
                    // A request is dequeued only after run returns; an HttpException leaves it
                    // queued and the loop moves to the next one. An IOException from dequeue ends
                    // the loop, and that already-sent request stays queued.
                    this.requester.run(command.getValue());
                    this.queue.dequeue(command.getKey());
                } catch (HttpException e) {
                    this.logger.info("Failed to flush", e);
                }
            }
        }

    }
}
