/*
 * Adapts a list of Wallet entries for a spinner, labelling each row with the wallet's
 * currency_code. getView and getDropDownView both return getCustomView, which inflates a new row
 * from textViewResourceId. As a result, the closed spinner and the open list show identical rows.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.mitara.vsla.revolupayconsumerclient.R;

import java.util.List;

public class WalletsSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<Wallet> wallets;
    private int textViewResourceId;


    public WalletsSpinnerAdapter(Activity mActivity, int textViewResourceId , List<Wallet> wallets) {
        super(mActivity, textViewResourceId, wallets);
        this.mActivity = mActivity;
        this.wallets = wallets;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        // Two wallets with the same currency_code produce rows with identical text; only the
        // position tells them apart.
        label.setText(wallets.get(position).currency_code);

        return row;
    }

    /**
     * Delegates unchanged to ArrayAdapter. The rows built in this class still come from
     * textViewResourceId, not from the resource stored by this call.
     */
    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
