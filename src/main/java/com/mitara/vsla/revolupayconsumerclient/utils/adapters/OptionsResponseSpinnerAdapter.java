/*
 * Adapts a list of plain strings for a spinner, putting each string unchanged into the sectores
 * TextView of a row freshly inflated from textViewResourceId. getView routes through
 * getCustomView, while getDropDownView builds its own row from the same layout.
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

import java.util.List;

public class OptionsResponseSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<String> option;
    private int textViewResourceId;


    public OptionsResponseSpinnerAdapter(Activity mActivity, int textViewResourceId , List<String> option) {
        super(mActivity, textViewResourceId, option);
        this.mActivity = mActivity;
        this.option = option;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);

        // A null element goes straight to setText, which shows an empty label.
        label.setText(option.get(position));

        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);

        // For a non-null string, String.format with %s gives the same text. A null element,
        // however, renders as the word null here, unlike in the closed view.
        label.setText(String.format("%s", option.get(position)));

        return row;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
