package com.selvatro.http.context;

import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;

/**
 * Runs each request through the wrapped requester after putting it in the given {@link Context}.
 */
public class ContextRequester implements ResourceRequester {

    private final ResourceRequester requester;
    private final Context context;

    public ContextRequester(ResourceRequester requester, Context context) {
        this.requester = requester;
        this.context = context;
    }

    @Override
    public Response run(Request request) throws HttpException {
        return this.requester.run(new ContextRequest(request, this.context));
    }
}
