package com.selvatro.http.context;

/**
 * A context that prepends the baseUri set in the given Server.
 */
public class ServerContext extends Context {

    private final Server server;

    public ServerContext(Server server) {
        this.server = server;
    }

    @Override
    public String getResourceWithContext(String resource) {
        // Adds exactly one slash, so base "/api" and resource "users" give "/api/users".
        return this.server.getBaseUri() + "/" + resource;
    }
}
