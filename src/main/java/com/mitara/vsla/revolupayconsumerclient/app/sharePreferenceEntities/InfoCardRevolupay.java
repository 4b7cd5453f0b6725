/*
 * Persists a card id and a status in a private preferences file and returns them as a
 * RevoluCardInfo whose third field is always an empty string. After delete the status is the empty
 * string and the card id is absent, which is the state isEmpty detects.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardInfo;

public class InfoCardRevolupay {
    private Context context;

    public InfoCardRevolupay(Context context) {
        this.context = context;
    }

    /**
     * Calls get twice, reading the file each time; a stored non-empty status on its own makes this
     * false.
     */
    public boolean isEmpty(){
        return get().status.equals("") && get().cardId == null;

    }

    public RevoluCardInfo get() {
        SharedPreferences settings = getSharedPreferences();
        String cardId = settings.getString("cardId", null);
        String status = settings.getString("status", "");

        RevoluCardInfo revoluCardInfo = new RevoluCardInfo(cardId,status,"");
        return revoluCardInfo;
    }

    public void set(RevoluCardInfo revoluCardInfo) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // A null cardId or status removes that key, so get then returns null or "" for it.
        editor
                .putString("cardId", revoluCardInfo.cardId)
                .putString("status", revoluCardInfo.status)
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor
                .putString("cardId", null)
                .putString("status", "")
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("RevoluCardInfoSharePreference", Context.MODE_PRIVATE);
    }
}
