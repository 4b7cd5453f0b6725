/*
 * Builds a refresh-token grant request for the token endpoint. It reuses the base request's
 * resource and headers and sends a JSON body with the refresh token, client id and client secret.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.Request;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokensRequest implements Request {


    private final Tokens tokens;
    private final Client client;
    private final Request base;

    public RefreshTokensRequest(Tokens tokens, Client client, Request base) {
        this.tokens = tokens;
        this.client = client;
        this.base = base;
    }

    @Override
    public String getResource() {
        return base.getResource();
    }

    @Override
    public String getParameters() {
        // The refresh token is read when parameters are built, from the Tokens given at
        // construction. Requester creates a new instance for each refresh, so the value is the one
        // stored at that moment.
        try {
            return new JSONObject()
                    .put("grant_type", "refresh_token")
                    .put("refresh_token", tokens.getRefresh())
                    .put("client_id", client.id)
                    .put("client_secret", client.secret).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public Collection<String> getHeaders() {
        return base.getHeaders();
    }
}
