/*
 * Runs one HTTP request on a worker thread and waits for it at most the configured number of
 * milliseconds, turning a late or failed result into an HttpException. run creates a
 * RequestRunner, which asks the subclass's getRequestBase for the method-specific request. The
 * runner then adds shared JSON headers, timeouts and the caller's extra headers, executes the
 * request with a fresh client, and stores the status code and body as a BaseResponse. The runner's
 * response field is the only state passed back, and run reads it after join returns.
 */
package com.mitara.vsla.revolupayconsumerclient.http;

import com.selvatro.http.BaseResponse;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.ssl.SSLContexts;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLContext;

abstract class BaseHttp implements ResourceRequester {


    /**
     * Used both as the join limit in run and as the socket, connect and pool-lease timeouts of
     * each request.
     */
    private final int timeoutInMilliseconds;

    BaseHttp(int timeoutInMilliseconds) {
        this.timeoutInMilliseconds = timeoutInMilliseconds;
    }

    @Override
    public Response run(final Request request) throws HttpException {
        // Zero is rejected because Thread.join(0) would wait with no limit instead of bounding the
        // call.
        if (timeoutInMilliseconds == 0) {
            throw new HttpException(new Exception("COULD NOT OBTAIN A RESPONSE = timeoutInMilliseconds == 0"));
        }
        RequestRunner runner = new RequestRunner(request);

        // The request runs on its own thread so that the wait can be bounded by the timeout
        Thread t = new Thread(runner);
        t.start();
        try {
            // join returns when the worker ends or the limit passes, whichever comes first. With
            // 5000 and a server that takes 8000 ms, response is still null when read, so the call
            // fails below while the worker goes on.
            t.join(timeoutInMilliseconds);
        } catch (InterruptedException e) {
            throw new HttpException(e);
        }
        Response response = runner.response;

        CommonUtils.logger("Thread finished");

        CommonUtils.logger("REQUESTER SPY #########################################################");
        CommonUtils.logger("REQUESTER SPY REQUEST: " + request.getResource());
        CommonUtils.logger("REQUESTER SPY RESPONSE: " + (response == null ? "none" : "received"));
        CommonUtils.logger("REQUESTER SPY #########################################################");

        // Null covers both an exception caught inside the runner and a worker that had not
        // finished in time; the caller gets the same HttpException in each case.
        if (response == null) {
            throw new HttpException(new Exception("COULD NOT OBTAIN A RESPONSE = response == null"));
        }
        return response;
    }

    /**
     * Supplies the URI, the method and any body. The runner adds headers and timeouts afterwards,
     * and an exception thrown here ends that attempt with a null response.
     */
    protected abstract HttpRequestBase getRequestBase(Request request) throws UnsupportedEncodingException;

    private class RequestRunner implements Runnable {

        private final Request request;
        private Response response;

        RequestRunner(Request request) {
            this.request = request;
        }

        @Override
        public void run() {

            CloseableHttpClient client = null;
            try {
                HttpRequestBase requestBase;
                requestBase = getRequestBase(request);


                CommonUtils.logger("REQUEST= " + request.getResource());

                // Each phase gets the full limit, so a slow connect plus a slow read can together
                // run past it; the join in run still caps how long the caller waits.
                requestBase.setConfig(RequestConfig.custom()
                        .setSocketTimeout(timeoutInMilliseconds)
                        .setConnectTimeout(timeoutInMilliseconds)
                        .setConnectionRequestTimeout(timeoutInMilliseconds)
                        .build());

                final HttpClientContext context = HttpClientContext.create();
                context.setAttribute("http.protocol.version", HttpVersion.HTTP_1_0);

                requestBase.addHeader("Content-Type", "application/json; charset=UTF-8");
                requestBase.addHeader("Accept", "application/json; charset=UTF-8");
                // The platform's http.agent property comes first, followed by the app name and
                // version, joined by slashes.
                requestBase.addHeader("User-Agent", System.getProperty("http.agent") + "/" + Config.APP_NAME + "/" + Config.VERSION);

                // Extra headers come as "name:value"; entries that do not split into exactly two parts are skipped
                if (request.getHeaders() != null && request.getHeaders().size() > 0) {
                    for (String header : request.getHeaders()) {
                        String[] headerSplitted = header.split(":");
                        if (headerSplitted.length == 2) {
                            requestBase.addHeader(headerSplitted[0], headerSplitted[1]);
                        }
                    }
                }


                SSLContext sslContext = SSLContexts.createDefault();
                client = HttpClients.custom().setSslcontext(sslContext)
                        .build();

                HttpResponse httpResponse = client.execute(requestBase);

                CommonUtils.logger("We have response. Response = " + httpResponse.getStatusLine());
                if (httpResponse.getEntity() != null) {
                    // The body is read with the platform default charset, and readLine strips line
                    // breaks, so a body with the lines "a" and "b" becomes "ab".
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }


                    response = new BaseResponse(httpResponse.getStatusLine().getStatusCode(), sb.toString());
                    CommonUtils.logger("Response1 = " + httpResponse.getStatusLine());
                    client.close();
                } else {
                    // A response with no entity, such as a 204, still yields its status code, with
                    // an empty body.
                    response = new BaseResponse(httpResponse.getStatusLine().getStatusCode(), "");
                    CommonUtils.logger("Response2 = " + httpResponse.getStatusLine());
                    client.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.logger("EXCEPTION WHEN RESPONSE IS NULL=====  " + e);
                CommonUtils.logger("EXCEPTION WHEN RESPONSE IS NULL=====  " + e.getClass().getName());
                // Any failure, including an UnsupportedEncodingException from getRequestBase,
                // leaves response null so that run reports it; the client is closed if it was
                // already built.
                response = null;
                if (client != null) {
                    try {
                        client.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }

            }
        }
    }
}
