package com.selvatro.sdkIslandPayConsumer.oauth;

/**
 * The OAuth client that the app is registered as: its id and secret.
 */
public class Client {

    public final String id;
    public final String secret;

    public Client(String id, String secret) {
        this.id = id;
        this.secret = secret;
    }
}
