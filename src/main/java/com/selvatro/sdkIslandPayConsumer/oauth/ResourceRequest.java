/*
 * Wraps a request for Requester so it goes out with the current access token. The header changes
 * go to the collection returned by the wrapped request's getHeaders, not to a copy held here.
 * Parameters pass through ContextRequest with an empty extra context.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.Request;
import com.selvatro.http.context.ContextRequest;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;

import java.util.Iterator;

/**
 * Adds a Bearer header when tokens are given, and ensures a JSON content type is present.
 */
public class ResourceRequest extends ContextRequest {

	public  ResourceRequest(Tokens tokens, Request request) {
		super(request, new AdditionalParametersContext(""));
		SpyPrintln.systemOutPrintLNSimple("SE AÑADEN LOS PARAMETERS:::"+request.getParameters());
		SpyPrintln.systemOutPrintLNSimple("SE AÑADEN LOS BASE:::"+request.getResource());
		if(tokens != null){

            // Old Bearer headers are removed first, so a replay after token renewal carries only
            // the new access token and not both.
            for (Iterator<String> iterator = request.getHeaders().iterator(); iterator.hasNext(); ) {
                String header = iterator.next();
                if (header.startsWith("Authorization: Bearer ")) {
                    iterator.remove();
                }
            }

			request.getHeaders().add("Authorization: Bearer " + tokens.getAccess());
		}
		// This is an exact string match, so a content type header written differently, such as one
		// with a charset, is not detected and a second one is added.
		if (!request.getHeaders().contains("Content-Type: application/json")) {
			request.getHeaders().add("Content-Type: application/json");
		}
	}

}
