/*
 * Holds one token set: access, refresh and role values.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

public interface Tokens {

    String getAccess();
    String getRefresh();
    String getRol();

}
