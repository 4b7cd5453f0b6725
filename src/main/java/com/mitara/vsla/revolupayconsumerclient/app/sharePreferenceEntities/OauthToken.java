/*
 * Implements the SDK's TokensStorage on top of a private preferences file, keeping the access
 * token, refresh token and role as three strings. get returns null only when all three are absent,
 * and otherwise wraps the values read at that moment.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatro.sdkIslandPayConsumer.oauth.Tokens;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

public class OauthToken implements TokensStorage {

    private Context context;

    public OauthToken(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEmpty(){
        return get() == null;
    }

    @Override
    public Tokens get() {
        SharedPreferences settings = getSharedPreferences();
        String token = settings.getString("Token", null);
        String refresh = settings.getString("Refresh", null);
        String rol = settings.getString("Rol", null);


        // One stored value is enough for a non-null result; the other two may then be null.
        if (token==null && refresh==null && rol==null) return null;

        // The anonymous Tokens holds the strings just read, so it keeps returning them even after
        // a later set or delete.
        Tokens tokens = new Tokens() {

            @Override
            public String getAccess() {
                return token;
            }

            @Override
            public String getRefresh() {
                return refresh;
            }

            @Override
            public String getRol() {
                return rol;
            }
        };
        return tokens;
    }

    /**
     * Needs a non-null Tokens; a getter that returns null removes that key rather than storing
     * null.
     */
    @Override
    public void set(Tokens s) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("Token", s.getAccess())
                .putString("Refresh", s.getRefresh())
                .putString("Rol", s.getRol())
                .apply();
    }

    public void delete() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("Token", null)
                .putString("Refresh", null)
                .putString("Rol", null)
                .apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("ReportToken", Context.MODE_PRIVATE);
    }
}
