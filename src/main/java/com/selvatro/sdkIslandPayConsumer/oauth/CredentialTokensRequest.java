/*
 * Builds a client-credentials token request for the token endpoint. Resource and headers come from
 * the wrapped base request, and the parameters are a JSON body with the grant type, client id and
 * client secret.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.Request;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class CredentialTokensRequest implements Request{

	private final Client client;
	private final Request base;

	public  CredentialTokensRequest(Client client, Request base) {
		this.client = client;
		this.base = base;
	}

	@Override
	public String getResource() {
		return base.getResource();
	}

	@Override
	public String getParameters() {
		// put declares the checked JSONException, so it is rethrown unchecked to fit the Request
		// signature.
		try {
			return new JSONObject()
					.put("grant_type", "client_credentials")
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
