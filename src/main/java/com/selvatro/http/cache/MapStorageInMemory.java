package com.selvatro.http.cache;

import com.selvatro.http.IdentifiableRequest;
import com.selvatro.http.Request;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MapStorageInMemory implements MapStorage<Request, CacheEntry> {
    private Map<Request, CacheEntry> cache;

    /**
     * Creates a new instance.
     */
    public MapStorageInMemory() {
        this.cache = new HashMap<>();
    }

    /**
     * Returns the object instance matching the specified key.
     *
     * @param request Key of the object instance.
     * @return Object instance matching the specified key.
     * @throws IllegalStateException If there is no entry for the key.
     */
    @Override
    public CacheEntry read(Request request) {
        if(!this.contains(request)) {
            throw new IllegalStateException("There is no cached entry for the resource: " + request.getResource());
        }
        return this.cache.get(new IdentifiableRequest(request));
    }

    /**
     * Checks if a resource is already defined.
     *
     * @param request Key of the object instance.
     * @return Whether the resource is already defined.
     */
    @Override
    public boolean contains(Request request) {
        return this.cache.containsKey(new IdentifiableRequest(request));
    }

    /**
     * Sets the instance of {@link CacheEntry} as the value of the {@link Request}.
     *
     * @param request Key of the object instance.
     * @param cacheEntry Object instance to store.
     */
    @Override
    public void write(Request request, CacheEntry cacheEntry) {
        this.cache.put(new IdentifiableRequest(request), cacheEntry);
    }

    /**
     * Not supported; always throws a {@link RuntimeException}.
     */
    @Override
    public void clear() {
        throw new RuntimeException("Not implemented exception.");
    }

    /**
     * Deletes a stored resource if available.
     * @param request Key of the object instance.
     */
    @Override
    public void delete(Request request) {
        this.cache.remove(new IdentifiableRequest(request));
    }

    /**
     * Returns all the stored values.
     *
     * @return All the stored values.
     */
    @Override
    public Collection<CacheEntry> get() {
        return this.cache.values();
    }
}
