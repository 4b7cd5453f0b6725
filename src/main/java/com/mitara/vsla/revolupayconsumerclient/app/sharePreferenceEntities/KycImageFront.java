/*
 * Holds one string for the front KYC image under a single key in its own private preferences file;
 * get returns null until a value is saved.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class KycImageFront {
    private Context context;

    public KycImageFront(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public String get() {
        SharedPreferences settings = getSharedPreferences();
        String value = settings.getString("kycImageFront", null);
        if (value==null) return null;
        return value;
    }

    /**
     * A null argument removes the key instead of storing null, so set(null) behaves like delete
     * and isEmpty becomes true again.
     */
    public void set(String s) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("kycImageFront", s)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("kycImageFront", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("KycImageFrontSharePreference", Context.MODE_PRIVATE);
    }
}
