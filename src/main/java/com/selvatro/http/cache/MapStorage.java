package com.selvatro.http.cache;

import java.io.IOException;
import java.util.Collection;

/**
 * Interface that defines the required operations to store and retrieve values using keys.
 */
public interface MapStorage<K, V> {
    /**
     * Returns the object instance matching the specified key.
     *
     * @param key Key of the object instance.
     * @return Object instance matching the specified key.
     * @throws IOException If there was any error accessing the data.
     */
    V read(K key) throws IOException;

    /**
     * Checks if a resource is already defined.
     *
     * @param key Key of the object instance.
     * @return Whether the resource is already defined.
     * @throws IOException If there was any error accessing the data.
     */
    boolean contains(K key) throws IOException;

    /**
     * Sets the value for the key.
     *
     * @param key Key of the object instance.
     * @param value Object instance to store.
     * @throws IOException If there was any error accessing the data.
     */
    void write(K key, V value) throws IOException;

    /**
     * Deletes all the stored resources, if any.
     *
     * @throws IOException If there was any error accessing the data.
     */
    void clear() throws IOException;

    /**
     * Deletes a stored resource if available.
     *
     * @param key Key of the object instance.
     * @throws IOException If there was any error accessing the data.
     */
    void delete(K key) throws IOException;

    /**
     * Returns all the stored values.
     *
     * @return All the stored values.
     * @throws IOException If there was any error accessing the data.
     */
    Collection<V> get() throws IOException;
}
