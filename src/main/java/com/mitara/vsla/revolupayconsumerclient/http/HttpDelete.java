/*
 * Builds a DELETE with no body for the request's resource URI. Headers, timeouts and execution are
 * left to BaseHttp, and the constructor only passes the timeout on.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import com.selvatro.http.Request;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableConfigGatewayException;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;

import java.io.UnsupportedEncodingException;

public class HttpDelete extends BaseHttp{

    public HttpDelete(int timeoutInMilliseconds) throws UnavailableConfigGatewayException {
        super(timeoutInMilliseconds);
    }

    @Override
    protected HttpRequestBase getRequestBase(Request request) throws UnsupportedEncodingException {
        return new cz.msebera.android.httpclient.client.methods.HttpDelete(request.getResource());
    }
}
