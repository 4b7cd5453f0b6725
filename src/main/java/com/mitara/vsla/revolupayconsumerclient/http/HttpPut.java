/*
 * Sends the request's parameters string as a UTF-8 JSON body in a PUT to the resource URI, and
 * BaseHttp adds the headers and timeouts and executes it. The entity's own content type is plain
 * application/json, while BaseHttp adds a separate Content-Type header that also names the
 * charset.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import com.selvatro.http.Request;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnavailableConfigGatewayException;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;

public class HttpPut extends BaseHttp{

    public HttpPut(int timeoutInMilliseconds) throws UnavailableConfigGatewayException {
        super(timeoutInMilliseconds);
    }

    @Override
    protected HttpRequestBase getRequestBase(Request request) throws UnsupportedEncodingException {
        final cz.msebera.android.httpclient.client.methods.HttpPut requestBase = new cz.msebera.android.httpclient.client.methods.HttpPut(request.getResource());
        final StringEntity postParameters = new StringEntity(request.getParameters(),"UTF-8");
        postParameters.setContentType(new BasicHeader("Content-Type", "application/json"));
        requestBase.setEntity(postParameters);
        return requestBase;
    }
}
