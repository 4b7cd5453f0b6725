/*
 * Adapter for the account management list. Each getView call builds a new DefineListAccountManager
 * row from the Dashboard, the account at that position, and the list view and empty-list text view
 * given to the constructor.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;

import java.util.List;

public class HandlerViewAccountManager extends BaseAdapter {
    private Dashboard activity;
    private List<Account> contactModelList;
    /**
     * The list view and the empty-list label are not used by the adapter itself. They are passed
     * unchanged to every row it builds.
     */
    private ListView listView;
    private TextView emptyList;

    public HandlerViewAccountManager(Dashboard activity, List<Account> list, ListView listView, TextView emptyList) {
        this.activity = activity;
        this.contactModelList = list;
        this.listView = listView;
        this.emptyList = emptyList;
    }

    @Override
    public int getCount() {
        return contactModelList.size();
    }

    @Override
    public Account getItem(int pos) {
        // pos must be within 0 and getCount() - 1, or List.get throws.
        return contactModelList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view argument is ignored, so a fresh row is inflated for each call.
        return new DefineListAccountManager(activity, getItem(position), listView, emptyList);
    }
}
