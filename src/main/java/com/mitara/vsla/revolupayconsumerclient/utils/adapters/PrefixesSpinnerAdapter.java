/*
 * Adapts a list of Prefix entries for a spinner, labelling each row with the entry's dialCode and
 * name. The closed spinner, reached through getView, shows the dial code and then the full name.
 * The open list shows the name, cut to 20 characters, and then the dial code. Each call inflates a
 * new row from textViewResourceId.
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

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;

import java.util.List;

public class PrefixesSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<Prefix> prefixes;
    private int textViewResourceId;


    public PrefixesSpinnerAdapter(Activity mActivity, int textViewResourceId , List<Prefix> prefixes) {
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
        // No length cap here, so a long name appears in full once selected. A null name prints as
        // null rather than throwing.
        label.setText(String.format("%s %s", prefixes.get(position).dialCode, name));

        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        String name = prefixes.get(position).name;
        // Keeps at most the first 20 characters: a 26-character name becomes its first 20, and a
        // name of exactly 20 is unchanged because substring(0, 20) returns the whole string. A
        // null name throws NullPointerException on length().
        name = (name.length() >= 20) ? name.substring(0, 20) : name;
        label.setText(String.format("%s %s", name, prefixes.get(position).dialCode));

        return row;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
