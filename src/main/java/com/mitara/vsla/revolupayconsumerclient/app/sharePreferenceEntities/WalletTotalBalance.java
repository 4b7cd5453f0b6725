package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

public class WalletTotalBalance {

    private final Context context;

    public WalletTotalBalance(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){
        return get() == null;
    }

    public Double get() {
        SharedPreferences settings = getSharedPreferences();
        String walletTotalBalance = settings.getString("walletTotalBalance", null);
        // An absent key yields null without calling the converter.
        if (walletTotalBalance == null) return null;

        return CommonUtils.toDouble(walletTotalBalance);
    }

    public void set(Double walletBalance) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // String.valueOf stores the number's text form, so 12.5 is saved as "12.5".
        editor.putString("walletTotalBalance", String.valueOf(walletBalance))
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Delete removes the key instead of storing a zero balance, so isEmpty is true afterwards.
        editor.putString("walletTotalBalance",null)
                .apply();
    }
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("WalletTotalBalanceSharePreference", Context.MODE_PRIVATE);
    }
}
