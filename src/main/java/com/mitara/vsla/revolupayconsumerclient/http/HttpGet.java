/*
 * Builds a GET with no body for the request's resource URI; BaseHttp adds the JSON headers and
 * timeouts and runs it within the timeout.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import com.selvatro.http.Request;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableConfigGatewayException;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;

public class HttpGet extends BaseHttp {

    public HttpGet(int timeoutInMilliseconds) throws UnavailableConfigGatewayException {
        super(timeoutInMilliseconds);
    }

    @Override
    protected HttpRequestBase getRequestBase(Request request) {
        return new cz.msebera.android.httpclient.client.methods.HttpGet(request.getResource());
    }
}
