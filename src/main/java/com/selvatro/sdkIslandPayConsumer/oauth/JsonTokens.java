/*
 * Parses a token response body once, in the constructor, and serves the three values from final
 * fields.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tokens read from a token endpoint's JSON body: access_token, refresh_token (may be absent) and
 * the first of the roles.
 */
public class JsonTokens implements Tokens {

    private final String access;
    private final String refresh;
    private final String rol;

    public JsonTokens(Response response) {
        try {
            final JSONObject json = new JSONObject(response.getBody());
            // A missing key yields null rather than an exception, and the getters return those
            // nulls as they are.
            this.access = json.has("access_token") ? json.getString("access_token") : null;
            this.refresh = json.has("refresh_token") ? json.getString("refresh_token") : null;
            final JSONArray roles = json.optJSONArray("roles");
            // An absent or empty roles array leaves rol null instead of failing.
            this.rol = (roles != null && roles.length() > 0) ? roles.getString(0) : null;
        } catch (JSONException e) {
            // A body that does not parse as a JSON object surfaces as InvalidTokensResponse, with
            // the parse error as its cause.
            throw new InvalidTokensResponse(e);
        }
    }

    @Override
    public String getAccess() {
        return this.access;
    }

    @Override
    public String getRefresh() {
        return this.refresh;
    }

    @Override
    public String getRol() {
        return this.rol;
    }
}
