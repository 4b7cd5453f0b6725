package com.selvatro.http.queue;

import java.io.IOException;
import java.util.Map;

/**
 * An interface for implementing operations in the queue.
 */
public interface QueueStorage<Element> {

    /**
     * Does the storage have any commands?
     *
     * @return Whether the queue is empty or not.
     * @throws IOException When the operation cannot be performed.
     */
    public boolean isEmpty() throws IOException;

    /**
     * Adds an element to the storage.
     *
     * @param element The element to be added.
     * @throws IOException When the operation cannot be performed.
     */
    public void add(Element element) throws IOException;

    /**
     * Returns all the elements from the storage.
     *
     * @return The elements in the storage.
     * @throws IOException When the operation cannot be performed.
     */
    public Map<Integer, Element> get() throws IOException;

    /**
     * Removes an element from the storage
     *
     * @param id The ID of the command
     * @throws IOException When the operation cannot be performed.
     */
    public void dequeue(Integer id) throws IOException;

    /**
     * Returns the size of the storage queue.
     *
     * @throws IOException When the operation cannot be performed.
     */
    public int size() throws IOException;
}
