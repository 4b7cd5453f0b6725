/*
 * Reads the JSON shape written by JsonRequestComposer and rebuilds a BaseRequest from its resource
 * and parameters strings and its headers array. JSON errors, including a missing resource or
 * parameters key, are rethrown as RuntimeException.
 */
package com.selvatro.parsers;

import com.selvatro.commons.Function;
import com.selvatro.http.BaseRequest;
import com.selvatro.http.Request;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestParser implements Function<String, Request> {

    @Override
    public Request apply(String jsonRequest) {
        try {
            JSONObject jsonObject = new JSONObject(jsonRequest);

            Collection<String> headers = new ArrayList<>();
            JSONArray headersArray = jsonObject.getJSONArray("headers");
            if (headersArray != null) {
                for (int i = 0; i < headersArray.length(); i++) {
                    // Elements are converted with toString, so a numeric header such as 5 arrives
                    // as "5".
                    headers.add(headersArray.get(i).toString());
                }
            }

            return new BaseRequest(jsonObject.getString("resource"), jsonObject.getString("parameters"), headers);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
