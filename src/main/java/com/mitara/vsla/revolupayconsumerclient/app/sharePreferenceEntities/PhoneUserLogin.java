/*
 * Keeps the phone number used for login as one string in a private preferences file; get yields
 * null until set is called, and both delete and set(null) remove the key.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class PhoneUserLogin {

    private Context context;

    public PhoneUserLogin(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public String get() {
        SharedPreferences settings = getSharedPreferences();
        String phoneUserLogin = settings.getString("phoneLogin", null);
        if (phoneUserLogin==null) return null;
        return phoneUserLogin;
    }

    /**
     * apply makes the value visible to get at once and writes it to disk in the background.
     */
    public void set(String phoneUserLogin) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("phoneLogin", phoneUserLogin)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("phoneLogin", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("phoneLoginSharePreference", Context.MODE_PRIVATE);
    }
}
