/*
 * Serialises a request to plain JSON with resource, parameters and headers keys, the headers
 * written as an array in iteration order. JsonRequestParser reads this exact shape back. JSON
 * errors are rethrown as RuntimeException.
 */
package com.selvatro.parsers;

import com.selvatro.commons.Function;
import com.selvatro.http.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestComposer implements Function<Request, String> {

    @Override
    public String apply(Request request) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resource", request.getResource());
            jsonObject.put("parameters", request.getParameters());
            JSONArray headersJsonArray = new JSONArray();
            for (String header : request.getHeaders()) {
                headersJsonArray.put(header);
            }
            jsonObject.put("headers", headersJsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
