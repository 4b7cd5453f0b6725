package com.selvatro.http.context;

import com.selvatro.http.Request;

import java.util.Collection;

/**
 * A {@link Request} seen through a {@link Context}: resource and parameters pass through the
 * context, the headers are the wrapped request's own collection.
 */
public class ContextRequest implements Request {

    private final Request request;
    private final Context context;

    public ContextRequest(Request request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public String getResource() {
        return this.context.getResourceWithContext(this.request.getResource());
    }

    @Override
    public String getParameters() {
        return this.context.getParametersWithContext(this.request.getParameters());
    }

    @Override
    public Collection<String> getHeaders() {
        return this.request.getHeaders();
    }
}
