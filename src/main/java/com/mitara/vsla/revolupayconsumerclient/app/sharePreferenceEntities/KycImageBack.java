/*
 * Holds one string for the back KYC image under a single key in its own private preferences file;
 * get returns null until something is stored.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class KycImageBack {
    private Context context;

    public KycImageBack(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public String get() {
        SharedPreferences settings = getSharedPreferences();
        String value = settings.getString("kycImageBack", null);
        if (value==null) return null;
        return value;
    }

    /**
     * Storing null removes the key, so set(null) has the same effect as delete and isEmpty then
     * becomes true.
     */
    public void set(String s) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("kycImageBack", s)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("kycImageBack", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("KycImageBackSharePreference", Context.MODE_PRIVATE);
    }
}
