/*
 * Stores the current token set, which Requester reads for each request and replaces after renewal.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

public interface TokensStorage {

    boolean isEmpty();

    Tokens get();

    void set(Tokens tokens);
}
