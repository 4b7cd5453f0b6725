package com.mitara.vsla.revolupayconsumerclient.utils.deCryptor;

import java.security.GeneralSecurityException;

/**
 * Decrypts the hidden strings. Hidden strings are not decoded in this build: decrypt always
 * throws, so its callers keep their empty defaults.
 */
public class AES {

    public static String decrypt(String cipherText, String key) throws Exception {
        throw new GeneralSecurityException("hidden strings are not decoded");
    }
}
