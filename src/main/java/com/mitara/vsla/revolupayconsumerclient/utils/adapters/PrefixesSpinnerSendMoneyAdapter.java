/*
 * Adapts a list of Prefix entries for a spinner in which the name is shortened in both states. The
 * closed spinner, reached through getView, shows the dial code and then the name cut to 15
 * characters. The open list shows the name cut to 20 characters, then the dial code, in the
 * text_color_grey colour. Each call inflates a new row from textViewResourceId.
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
import androidx.core.content.ContextCompat;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;

import java.util.List;

public class PrefixesSpinnerSendMoneyAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<Prefix> prefixes;
    private int textViewResourceId;


    public PrefixesSpinnerSendMoneyAdapter(Activity mActivity, int textViewResourceId , List<Prefix> prefixes) {
        super(mActivity, textViewResourceId, prefixes);
        this.mActivity = mActivity;
        this.prefixes = prefixes;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        String name = prefixes.get(position).name;
        // An 18-character name becomes its first 15 characters here but keeps all 18 in the
        // drop-down, so the same entry reads differently once selected.
        name = (name.length() >= 15) ? name.substring(0, 15) : name;
        label.setText(String.format("%s %s", prefixes.get(position).dialCode, name));

        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        // Only drop-down rows get this colour; rows from getCustomView keep the colour the layout
        // sets.
        label.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_grey));
        String name = prefixes.get(position).name;
        // Same 20-character cap as PrefixesSpinnerAdapter's open list. A null name throws on
        // length() in either method.
        name = (name.length() >= 20) ? name.substring(0, 20) : name;
        label.setText(String.format("%s %s", name, prefixes.get(position).dialCode));

        return row;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
