/*
 * Feeds a list of Account objects to a list view. getView builds a new DefineListAccount row for
 * every call and ignores the recycled view it is handed.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.Account;

import java.util.List;

public class HandlerViewAccount extends BaseAdapter {
    private Activity activity;
    /**
     * Only the reference to the caller's list is stored, so changes the caller makes show up once
     * the list view refreshes.
     */
    private List<Account> contactModelList;

    public HandlerViewAccount(Activity activity, List<Account> list) {
        this.activity = activity;
        this.contactModelList = list;
    }

    @Override
    public int getCount() {
        return contactModelList.size();
    }

    @Override
    public Account getItem(int pos) {
        return contactModelList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return new DefineListAccount(activity, getItem(position));
    }
}
