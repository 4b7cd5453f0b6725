package com.selvatro.http.cache;

import com.selvatro.commons.Factory;
import com.selvatro.http.HttpException;
import com.selvatro.http.IdentifiableRequest;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;

import java.io.IOException;
import java.util.Date;

/**
 * Answers a request from the storage while its entry is fresh (before its deadline) and fetches it
 * through the requester otherwise. A fetched response is stored with an expiration of now plus
 * timeToLive and a deadline of now plus timeToRefresh. If the fetch fails, an entry that has not
 * expired yet is served instead.
 */
public class OnDemandCacheRequester implements ResourceRequester {

    private final ResourceRequester requester;
    private final MapStorage<Request, CacheEntry> storage;
    private final Factory<Date> clock;
    private final Long timeToLive;
    private final Long timeToRefresh;

    public OnDemandCacheRequester(ResourceRequester requester, MapStorage<Request, CacheEntry> storage, Factory<Date> clock, Long timeToLive, Long timeToRefresh) {
        this.requester = requester;
        this.storage = storage;
        this.clock = clock;
        this.timeToLive = timeToLive;
        this.timeToRefresh = timeToRefresh;
    }

    @Override
    public Response run(Request request) throws HttpException {
        final Request key = new IdentifiableRequest(request);
        final Date now = this.clock.get();
        CacheEntry entry;
        try {
            entry = this.storage.contains(key) ? this.storage.read(key) : null;
        } catch (IOException e) {
            throw new HttpException(e);
        }
        if (entry != null && now.before(entry.deadline)) {
            return entry.response;
        }
        final Response response;
        try {
            response = this.requester.run(request);
        } catch (HttpException e) {
            if (entry != null && now.before(entry.expiration)) {
                return entry.response;
            }
            throw e;
        }
        try {
            this.storage.write(key, new CacheEntry(response,
                    new Date(now.getTime() + this.timeToLive),
                    new Date(now.getTime() + this.timeToRefresh)));
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return response;
    }

    public void expire(Request request) throws IOException {
        final Request key = new IdentifiableRequest(request);
        if (this.storage.contains(key)) {
            this.storage.delete(key);
        }
    }
}
