package com.mitara.vsla.revolupayconsumerclient.utils.deCryptor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class CommonCypherUtils {

    /**
     * SHA-1 of the app's signing certificate as upper-case hex pairs joined by ':'. Throws when the
     * package has no signature.
     */
    public static String getCertificateSHA1Fingerprint(Activity activity) throws Exception {
        Signature[] signatures = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            if (hex.length() > 0)
                hex.append(':');
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
