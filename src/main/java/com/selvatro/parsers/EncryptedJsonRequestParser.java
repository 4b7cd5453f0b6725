/*
 * Reverses EncryptedJsonRequestComposer: it splits the input on the pipe into IV and ciphertext,
 * decrypts with the helper built from the secret, parses the JSON, and rebuilds a BaseRequest from
 * its resource, parameters and headers. JSON and encryption errors are rethrown as
 * RuntimeException.
 */
package com.selvatro.parsers;

import com.selvatro.commons.EncryptionHelper;
import com.selvatro.commons.Function;
import com.selvatro.http.BaseRequest;
import com.selvatro.http.Request;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequestParser implements Function<String, Request> {

    private final EncryptionHelper encryptionHelper;

    public EncryptedJsonRequestParser(String secret) throws EncryptionHelper.EncryptionUnavailableException {
        encryptionHelper = new EncryptionHelper(secret);
    }

    @Override
    public Request apply(String encrypted) {
        try {
            // The pipe is escaped because split takes a regex, where a bare | would match the
            // empty string; input without a pipe makes split[1] throw
            // ArrayIndexOutOfBoundsException, which the catch does not cover.
            String[] split = encrypted.split("\\|");
            JSONObject jsonObject =
                    new JSONObject(encryptionHelper.decrypt(new EncryptionHelper.EncryptedData(split[0], split[1])));

            Collection<String> headers = new ArrayList<>();
            JSONArray headersArray = jsonObject.getJSONArray("headers");
            if (headersArray != null) {
                for (int i = 0; i < headersArray.length(); i++) {
                    headers.add(headersArray.get(i).toString());
                }
            }

            return new BaseRequest(jsonObject.getString("resource"), jsonObject.getString("parameters"), headers);
        } catch (JSONException | EncryptionHelper.EncryptionUnavailableException e) {
            throw new RuntimeException(e);
        }
    }
}
