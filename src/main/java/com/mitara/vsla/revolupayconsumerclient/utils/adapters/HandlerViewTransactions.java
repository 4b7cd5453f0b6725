/*
 * Adapter for the transaction list. Each getView call builds a new DefineListTransaction row. When
 * show is true, only the last row gets the see-more link, which opens the full transactions
 * screen.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;

import java.util.List;

public class HandlerViewTransactions extends BaseAdapter {
    private Dashboard activity;
    private List<Transaction> transactionList;
    /**
     * show decides whether the last row carries the see-more link. The two-argument constructor
     * sets it to false.
     */
    private Boolean show;

    public HandlerViewTransactions(Dashboard activity, List<Transaction> list, Boolean show) {
        this.activity = activity;
        this.transactionList = list;
        this.show = show;
    }

    public HandlerViewTransactions(Dashboard activity, List<Transaction> list) {
        this.activity = activity;
        this.transactionList = list;
        this.show = false;
    }

    @Override
    public int getCount() {
        return transactionList.size();
    }

    @Override
    public Transaction getItem(int pos) {
        return transactionList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Boolean seeMore = false;

        // With 5 transactions, only position 4 gives 4 + 1 == 5, so only that row shows the link.
        // When show is false, no row does.
        if(show) seeMore = transactionList.size() == position + 1;

        return new DefineListTransaction(activity, getItem(position), seeMore);
    }
}
