/*
 * Stores the selected Wallet field by field, each as a string key in a private preferences file,
 * and rebuilds it on read. get returns null when all the fields it checks are absent. set skips a
 * null wallet, and delete removes every key, so isEmpty becomes true after a delete.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

public class WalletSelected {

    private Context context;

    public WalletSelected(Context context) {
        this.context = context;
    }

    public boolean isEmpty() {
        return get() == null;
    }

    /**
     * Each call builds a new Wallet from the file, so changes to a returned object are not kept
     * unless it is passed to set.
     */
    public Wallet get() {
        SharedPreferences settings = getSharedPreferences();
        String wallet_id = settings.getString("wallet_id", null);
        String profile_id = settings.getString("profile_id", null);
        String parent_wallet_id = settings.getString("parent_wallet_id", null);
        String currency_code = settings.getString("currency_code", null);
        String reference = settings.getString("reference", null);
        String created = settings.getString("created", null);
        String modified_at = settings.getString("modified_at", null);
        String balance = settings.getString("balance", null);
        String wallet_type = settings.getString("wallet_type", null);

        // created and modified_at are left out of this test, so a file holding only those two
        // still yields null.
        if (wallet_id == null && profile_id == null && parent_wallet_id == null && currency_code == null
                && reference == null && balance == null && wallet_type == null) {
            return null;
        }


        // Fields missing from the file are passed as null to the Wallet constructor.
        Wallet wallet = new Wallet(wallet_id, profile_id, parent_wallet_id, currency_code, reference,
                created, modified_at, balance, wallet_type);
        return wallet;
    }

    public void set(Wallet wallet) {

        // A null wallet leaves the current selection untouched; only delete clears it.
        if (wallet == null) return;

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Any null field removes its key rather than storing null, so get later reads that field
        // as null again.
        editor

                .putString("wallet_id", wallet.wallet_id)
                .putString("profile_id", wallet.profile_id)
                .putString("parent_wallet_id", wallet.parent_wallet_id)
                .putString("currency_code", wallet.currency_code)
                .putString("reference", wallet.reference)
                .putString("created", wallet.created)
                .putString("modified_at", wallet.modified_at)
                .putString("balance", wallet.balance)
                .putString("wallet_type", wallet.wallet_type)

                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Passing null removes each key, which matches the null defaults in get.
        editor
                .putString("wallet_id", null)
                .putString("profile_id", null)
                .putString("parent_wallet_id", null)
                .putString("currency_code", null)
                .putString("reference", null)
                .putString("created", null)
                .putString("modified_at", null)
                .putString("balance", null)
                .putString("wallet_type", null)
                .apply();

    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("WalletSelectedSharePreference", Context.MODE_PRIVATE);
    }

}
