/*
 * Holds one security code string in a private preferences file and reads it back as null until one
 * is saved; delete and set(null) both remove the key, so isEmpty becomes true again.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurityCode {

    private Context context;

    public SecurityCode(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public String get() {
        SharedPreferences settings = getSharedPreferences();
        String securityCode = settings.getString("securityCode", null);

        return securityCode;
    }

    /**
     * The value is written with apply, so get can read it at once while the disk write finishes
     * later.
     */
    public void set(String securityCode) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("securityCode", securityCode)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("securityCode", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("securityCodeSharePreference", Context.MODE_PRIVATE);
    }
}
