/*
 * Adapter for the wallet picker. It follows the same pattern as the plain wallet adapter, but each
 * getView call builds a new DefineListWalletsSelect row with the selection layout.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.util.List;

public class HandlerViewWalletsSelect extends BaseAdapter {
    private Activity activity;
    private List<Wallet> walletList;

    public HandlerViewWalletsSelect(Activity activity, List<Wallet> list) {
        this.activity = activity;
        this.walletList = list;
    }

    @Override
    public int getCount() {
        return walletList.size();
    }

    @Override
    public Wallet getItem(int pos) {
        return walletList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it identifies a slot rather than a particular wallet.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return new DefineListWalletsSelect(activity, getItem(position));
    }
}
