/*
 * Puts an expiring cache in front of an HTTP requester and exposes it as a function from Input to
 * Output. The raw requester is wrapped in a ResponseValidatingRequester, which is wrapped in an
 * OnDemandCacheRequester that gets the storage, clock, time-to-live and time-to-refresh. A
 * RequesterAction then composes each input into a Request, runs it through that cache layer and
 * interprets the response. The deprecated expire method builds the Request with the same composer,
 * so it addresses the entry that apply would use for that input.
 */
package com.selvatro.http.cache;

import com.selvatro.commons.Factory;
import com.selvatro.commons.HttpFunction;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.actions.RequestComposer;
import com.selvatro.http.actions.RequesterAction;
import com.selvatro.http.actions.ResponseInterpreter;
import com.selvatro.http.validation.ResponseValidatingRequester;
import com.selvatro.http.validation.ResponseValidator;

import java.io.IOException;
import java.util.Date;

/**
 * A cached query whose cached resources can be expired on demand.
 */
public class OnDemandCachedQuery<Input, Output> implements HttpFunction<Input, Output> {

    private final OnDemandCacheRequester onDemandCacheRequester;
    private final RequesterAction<Input, Output> action;
    private final RequestComposer<Input> inputConverter;

    public OnDemandCachedQuery(
        ResourceRequester requester, MapStorage<Request, CacheEntry> storage,
        ResponseValidator validator, RequestComposer<Input> inputConverter,
        ResponseInterpreter<Output> interpreter, Factory<Date> clock,
        Long timeToLive, Long timeToRefresh) {

        // Calls pass through the cache layer first and reach the validating requester only beneath
        // it.
        this.onDemandCacheRequester = new OnDemandCacheRequester(
            new ResponseValidatingRequester(requester, validator),
            storage, clock, timeToLive, timeToRefresh);
        // Kept apart from the action because expire must rebuild the exact Request that apply
        // would send for the same input.
        this.inputConverter = inputConverter;
        this.action = new RequesterAction<Input, Output>(
            this.onDemandCacheRequester, inputConverter, interpreter);
    }

    @Override
    public Output apply(Input input) throws HttpException {
        // Every exception, an HttpException from the action included, comes out wrapped in a new
        // HttpException.
        try {
            return this.action.apply(input);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    @Deprecated
    public void expire(Input input) throws IOException {
        // The cached entry is found by the Request built from the input, so an input the composer
        // maps to a different Request expires nothing.
        this.onDemandCacheRequester.expire(this.inputConverter.compose(input));
    };
}
