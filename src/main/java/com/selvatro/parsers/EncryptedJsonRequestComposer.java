/*
 * Serialises a request to JSON with resource, parameters and headers keys, then encrypts that text
 * with an EncryptionHelper built from the constructor's secret. The result is the IV and the
 * ciphertext joined by a pipe. EncryptedJsonRequestParser reverses this by splitting on the pipe,
 * so both sides must be built from the same secret.
 */
package com.selvatro.parsers;

import com.selvatro.commons.EncryptionHelper;
import com.selvatro.commons.Function;
import com.selvatro.http.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequestComposer implements Function<Request, String> {

    private final EncryptionHelper encryptionHelper;

    public EncryptedJsonRequestComposer(String secret) throws EncryptionHelper.EncryptionUnavailableException {
        encryptionHelper = new EncryptionHelper(secret);
    }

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

            EncryptionHelper.EncryptedData encryptedData =
                    encryptionHelper.encrypt(jsonObject.toString());
            // The pipe is the separator the parser splits on, and the IV must come first.
            return encryptedData.getIv() + "|" + encryptedData.getEncryptedData();
        } catch (JSONException | EncryptionHelper.EncryptionUnavailableException e) {
            throw new RuntimeException(e);
        }
    }
}
