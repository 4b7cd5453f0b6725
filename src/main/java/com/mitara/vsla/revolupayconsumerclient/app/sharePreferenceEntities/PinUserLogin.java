/*
 * Stores a single login PIN string in its own private preferences file; get returns null when none
 * is saved, so isEmpty tells whether a PIN is saved.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class PinUserLogin {

    private Context context;

    public PinUserLogin(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public String get() {
        SharedPreferences settings = getSharedPreferences();
        String pinLogin = settings.getString("PinUserLogin", null);

        return pinLogin;
    }

    public void set(String pinUserLogin) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("PinUserLogin", pinUserLogin)
                .apply();
    }

    /**
     * Passing null removes the key, which returns the file to the state where get yields null.
     */
    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("PinUserLogin", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("PinUserLoginSharePreference", Context.MODE_PRIVATE);
    }
}
