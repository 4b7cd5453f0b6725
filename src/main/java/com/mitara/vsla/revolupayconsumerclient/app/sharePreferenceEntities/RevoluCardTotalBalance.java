/*
 * Keeps a card balance as text in a private preferences file and parses it back into a Double on
 * read.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

public class RevoluCardTotalBalance {

    private Context context;

    public RevoluCardTotalBalance(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public Double get() {
        SharedPreferences settings = getSharedPreferences();
        String revoluCardTotalBalance = settings.getString("RevoluCardTotalBalance", null);
        if (revoluCardTotalBalance==null) return null;
        // Double.valueOf parses the stored text, so set(12.5) saves "12.5" and get returns 12.5.
        return Double.valueOf(revoluCardTotalBalance);
    }

    public void set(Double revoluCardTotalBalance) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("RevoluCardTotalBalance", String.valueOf(revoluCardTotalBalance))
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Delete stores "0" rather than removing the key, so afterwards isEmpty is false and get
        // returns 0.0.
        editor.putString("RevoluCardTotalBalance","0")
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("RevoluCardTotalBalanceSharePreference", Context.MODE_PRIVATE);
    }
}
