/*
 * Saves a list of Wallet objects as a single Gson JSON string in a private preferences file and
 * parses it again on every get. Each write replaces the entire list, and delete stores an empty
 * list, so isEmpty is true both after a delete and before the first save.
 */
package com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WalletListUser {
    private Context context;
    private Gson gson = new Gson();

    public WalletListUser(Context context) {
        this.context = context;
    }

    public boolean isEmpty(){

        return this.get().size() == 0;
    }

    public List<Wallet> get() {
        List<Wallet> list = new ArrayList<>();

        // Falling back to the JSON of an empty list, "[]", makes a file that was never written
        // parse into an empty list.
        String emptyList = gson.toJson(list);
        String listJson = getSharedPreferences().getString("listWallets", emptyList);

        Type type = new TypeToken<List<Wallet>>() {
        }.getType();
        return gson.fromJson(listJson, type);

    }

    public void setListOfWallets(List<Wallet> listOfWallets) {
        String listJson = gson.toJson(listOfWallets);
        getSharedPreferences().edit()
                .putString("listWallets", listJson)
                .apply();
    }

    public void delete() {
        List<Wallet> list = new ArrayList<>();

        setListOfWallets(list);


    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("listWalletsSharePreference", Context.MODE_PRIVATE);
    }
}
