/*
 * Wraps another ResourceRequester, logs each request's resource and whether a response came back,
 * and passes the response on unchanged. Logging happens only after the wrapped call returns, so a
 * request that throws HttpException leaves no log entry.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import android.util.Log;

import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;

public class RequesterSpy implements ResourceRequester {
    private final ResourceRequester baseRequester;


    public RequesterSpy(ResourceRequester baseRequester) {
        this.baseRequester = baseRequester;
    }

    @Override
    public Response run(Request request) throws HttpException {
        Response response = baseRequester.run(request);

        Log.d("REQUESTER SPY","#########################################################");
        Log.d("REQUESTER SPY","REQUEST: " + request.getResource());
        Log.d("REQUESTER SPY","RESPONSE: " + (response == null ? "none" : "received"));
        Log.d("REQUESTER SPY","#########################################################");

        return response;
    }
}
