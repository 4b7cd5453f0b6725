package com.selvatro.http.context;

/**
 * The server the requests go to. The base URI has no trailing slash, e.g. "http://host:8080".
 */
public class Server {

    private final String baseUri;

    public Server(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getBaseUri() {
        return this.baseUri;
    }
}
