/*
 * Adapter for a card transaction list. Each getView call builds a new
 * DefineListRevoluCardTransaction row from the item at that position together with that position
 * as a long.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;

import java.util.List;

public class HandlerViewRevoluCardTransactions extends BaseAdapter {
    private Activity activity;
    /**
     * Only the reference to the caller's list is stored, not a copy, so the list's current size
     * decides getCount.
     */
    private List<RevoluCardTransaction> transactionList;

    public HandlerViewRevoluCardTransactions(Activity activity, List<RevoluCardTransaction> list) {
        this.activity = activity;
        this.transactionList = list;
    }

    @Override
    public int getCount() {
        return transactionList.size();
    }

    @Override
    public RevoluCardTransaction getItem(int pos) {
        return transactionList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // getItemId returns the position, so the row receives its own index as a long.
        return new DefineListRevoluCardTransaction(activity, getItem(position), getItemId(position));
    }
}
