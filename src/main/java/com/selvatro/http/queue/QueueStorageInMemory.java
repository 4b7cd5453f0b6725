package com.selvatro.http.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An in-memory queue storage.
 */
public class QueueStorageInMemory<Element> implements QueueStorage<Element> {

    private Map<Integer, Element> elements;

    private final AtomicInteger nextId = new AtomicInteger();

    public QueueStorageInMemory() {
        // The skip-list map keeps keys sorted and tolerates concurrent use, so a flush can iterate
        // while add and dequeue run.
        this.elements = new ConcurrentSkipListMap<Integer, Element>();
    }

    @Override
    public boolean isEmpty() {
        return this.elements.keySet().isEmpty();
    }

    @Override
    public void add(Element element) {
        // Keyed by an increasing sequence number, so elements keep insertion order. The same
        // request added twice is stored once.
        if (this.elements.containsValue(element)) {
            return;
        }
        this.elements.put(this.nextId.getAndIncrement(), element);
    }

    @Override
    public Map<Integer, Element> get() {
        // Returns the live map, not a copy, so dequeue changes what the caller holds.
        return this.elements;
    }

    @Override
    public void dequeue(Integer id) {
        this.elements.remove(id);
    }

    @Override
    public int size() {
        return this.elements.size();
    }
}
