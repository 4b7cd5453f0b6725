/*
 * Keeps one boolean flag in a private preferences file; the flag reads as true until it is set
 * otherwise.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowWithdrawalInfo {

    private Context context;

    public ShowWithdrawalInfo(Context context) {
        this.context = context;
    }

    public Boolean get() {
        SharedPreferences settings = getSharedPreferences();
        // Because the default is true, a fresh install and a reset flag give the same answer.
        Boolean value = settings.getBoolean("showWithdrawalInfo", true);
        return value;
    }

    public void set(Boolean s) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("showWithdrawalInfo", s)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Reset writes true explicitly instead of removing the key, which matches the default read
        // in get.
        editor.putBoolean("showWithdrawalInfo", true)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("ShowWithdrawalInfoSharePreference", Context.MODE_PRIVATE);
    }
}
