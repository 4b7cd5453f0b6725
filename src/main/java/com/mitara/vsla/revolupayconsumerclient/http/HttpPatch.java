/*
 * Builds a PATCH to the request's resource URI, with the request's parameters string as a UTF-8
 * body marked application/json. BaseHttp then executes it, so the message also carries the
 * Content-Type header BaseHttp adds, which names the charset.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import com.selvatro.http.Request;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableConfigGatewayException;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

public class HttpPatch extends BaseHttp {

    public HttpPatch(int timeoutInMilliseconds) throws UnavailableConfigGatewayException {
        super(timeoutInMilliseconds);
    }

    @Override
    protected HttpRequestBase getRequestBase(Request request) {
        final cz.msebera.android.httpclient.client.methods.HttpPatch requestBase = new cz.msebera.android.httpclient.client.methods.HttpPatch(request.getResource());
        final StringEntity postParameters = new StringEntity(request.getParameters(),"UTF-8");
        postParameters.setContentType(new BasicHeader("Content-Type", "application/json"));
        requestBase.setEntity(postParameters);
        return requestBase;
    }
}
