package com.selvatro.commons;

/**
 *  A factory returns an instance of type {@link T}
 */
public interface Factory<T> {
    public T get();
}
