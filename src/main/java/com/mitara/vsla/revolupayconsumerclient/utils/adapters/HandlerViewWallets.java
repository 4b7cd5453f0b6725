/*
 * Adapter for the wallet list. Each getView call builds a new DefineListWallets row from the
 * wallet at that position, and the list passed in is held by reference rather than copied.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;

import java.util.List;

public class HandlerViewWallets extends BaseAdapter {
    private Activity activity;
    private List<Wallet> walletList;

    public HandlerViewWallets(Activity activity, List<Wallet> list) {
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
        // The id is simply the position, so ids shift when wallets are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return new DefineListWallets(activity, getItem(position));
    }
}
