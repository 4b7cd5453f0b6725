/*
 * Joins a fixed extra parameter string onto a request's parameters; ResourceRequest builds it with
 * an empty string.
 */
package com.selvatro.sdkIslandPayConsumer.oauth;

import com.selvatro.http.context.Context;

public class AdditionalParametersContext extends Context {
    private final String additionalParameters;

    public AdditionalParametersContext(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    @Override
    public String getParametersWithContext(String parameters) {
        // The ampersand is added only when parameters already exist: "a=1" with extra "b=2" gives
        // "a=1&b=2", and "" gives "b=2".
        String amp = (parameters.isEmpty())?"":"&";
        return  parameters + amp + additionalParameters;
    }
}
