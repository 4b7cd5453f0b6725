/*
 * Derives an AES key from a password once, in the constructor, and then turns text into a pair of
 * hex strings (the IV and the ciphertext) and turns such pairs back into text. The Binary helper
 * does every hex conversion, for the salt, the IV and the ciphertext. Encrypt and decrypt share
 * the derived key and the same AES/CBC/PKCS5Padding transformation. Checked failures from the
 * crypto provider are wrapped in EncryptionUnavailableException.
 */
package com.selvatro.commons;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {
    /**
     * Field initializers run in declaration order, so this must stay above salt, whose initializer
     * calls binary.
     */
    private final Binary binary = new Binary();
    private final byte[] salt = binary.stringToBytes("SALT_PLACEHOLDER");
    private final SecretKey secret;

    public EncryptionHelper(String password) throws EncryptionUnavailableException {
        try {
            // The key is derived once here; every encrypt and decrypt call on this instance reuses
            // it.
            secret = generateKey(password);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw new EncryptionUnavailableException(e);
        }
    }

    public static class EncryptedData{
        private String iv;
        private String encryptedData;

        public EncryptedData(String iv, String encryptedData) {
            this.iv = iv;
            this.encryptedData = encryptedData;
        }
        public String getIv() {
            return iv;
        }
        public String getEncryptedData() {
            return encryptedData;
        }
    }

    public String decrypt(EncryptedData encryptedData) throws EncryptionUnavailableException {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    secret,
                    new IvParameterSpec(binary.stringToBytes(encryptedData.getIv()))
            );
            // Decodes as UTF-8 to match the encoding that encrypt applies to the plaintext.
            return new String(cipher.doFinal(binary.stringToBytes(encryptedData.encryptedData)), "UTF-8");
        } catch (Exception e) {
            throw new EncryptionUnavailableException(e);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA1 over the password and salt, with 10 iterations and a 128-bit output,
     * which is wrapped as an AES-128 key.
     */
    private SecretKey generateKey(String password) throws InvalidKeySpecException, NoSuchAlgorithmException {
        final int iterationCount = 10;
        final int keyLength = 128;
        SecretKeySpec secret;
        SecretKeyFactory keyFactory;
        KeySpec keySpec;
        keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength);
        secret = new SecretKeySpec(keyFactory.generateSecret(keySpec).getEncoded(), "AES");
        return secret;
    }

    public EncryptedData encrypt(String text) throws EncryptionUnavailableException {
        try {
            final String cypherInstance = "AES/CBC/PKCS5Padding";
            final Cipher cipher = Cipher.getInstance(cypherInstance);
            // No IV is passed, so the provider picks one; it is read back from getParameters so
            // that decrypt can reproduce it.
            cipher.init(Cipher.ENCRYPT_MODE, secret);
            AlgorithmParameters params = cipher.getParameters();
            return new EncryptedData(
                    binary.bytesToString(params.getParameterSpec(IvParameterSpec.class).getIV()),
                    binary.bytesToString(cipher.doFinal(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new EncryptionUnavailableException(e);
        }
    }

    /**
     * Being a non-static inner class, an instance can only be created with an enclosing
     * EncryptionHelper.
     */
    public class EncryptionUnavailableException extends Exception {
        public EncryptionUnavailableException() {
        }

        public EncryptionUnavailableException(String message) {
            super(message);
        }

        public EncryptionUnavailableException(String message, Throwable cause) {
            super(message, cause);
        }

        public EncryptionUnavailableException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Converts between byte arrays and their lowercase hexadecimal text form.
     */
    private class Binary {
        private final static String HEX = "0123456789abcdef";

        /**
         * Masks each byte to 0–255 and writes its high nibble then its low nibble, so the output
         * is twice the input length. For example, byte -1 becomes 255, which is "ff".
         */
        public String bytesToString(final byte[] bytes) {
            int numBytes = 0;
            final int total = bytes.length;
            final byte[] result = new byte[total * 2];
            int next = 0;
            for(byte b : bytes) {
                if (numBytes >= total) {
                    break;
                }
                numBytes += 1;
                int val = b & 0xFF;
                result[next++] = (byte) HEX.charAt(val >>> 4);
                result[next++] = (byte) HEX.charAt(val & 0x0F);
            }
            return new String(result);
        }

        /**
         * Input is lowercased, then each pair of characters becomes 16 times the first digit plus
         * the second. For example, "ff" gives 240, stored as byte -16, and adding 15 gives -1
         * (0xFF). An odd-length string makes charAt(i + 1) throw.
         */
        public byte[] stringToBytes(final String value) {
            String str = value.toLowerCase();
            byte[] result = new byte[str.length() / 2];
            for (int i = 0; i < str.length(); i += 2) {
                result[i / 2] = (result[i / 2] = (byte) (16 * HEX.indexOf(str.charAt(i))));
                result[i / 2] += HEX.indexOf(str.charAt(i + 1));
            }
            return result;
        }
    }
}
