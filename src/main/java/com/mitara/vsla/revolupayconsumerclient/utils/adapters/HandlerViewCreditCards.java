/*
 * Adapter for a credit card list. Each getView call builds a new DefineListCreditCard row from the
 * card at that position, the deleteCards flag and the list view given to the constructor.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;

import java.util.List;

public class HandlerViewCreditCards extends BaseAdapter {
    private Activity activity;
    private List<CreditCardInfo> creditCardInfo;
    /**
     * Set once in the constructor and passed unchanged to every row. Every row in one adapter
     * therefore gets the same value.
     */
    private Boolean deleteCards;
    private ListView listView;

    public HandlerViewCreditCards(Activity activity, List<CreditCardInfo> list, Boolean deleteCards, ListView listView) {
        this.activity = activity;
        this.creditCardInfo = list;
        this.deleteCards = deleteCards;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return creditCardInfo.size();
    }

    @Override
    public CreditCardInfo getItem(int pos) {
        return creditCardInfo.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view argument is ignored, so a fresh row is built on every call.
        return new DefineListCreditCard(activity, getItem(position), deleteCards, listView);
    }
}
