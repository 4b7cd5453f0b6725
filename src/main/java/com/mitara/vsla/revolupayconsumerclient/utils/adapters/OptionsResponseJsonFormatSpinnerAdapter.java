/*
 * Adapts a list of strings for a spinner. Each row shows the string's "value" field when the
 * string parses as a JSON object, and the raw string otherwise. The closed spinner (through
 * getView) and the open list both inflate a new row from textViewResourceId on every call and fill
 * its sectores TextView the same way.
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

import org.json.JSONException;
import org.json.JSONObject;

public class OptionsResponseJsonFormatSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<String> option;
    /**
     * Layout used for both the selected view and the drop-down rows. It must contain a TextView
     * with id sectores; otherwise label is null and setText throws.
     */
    private int textViewResourceId;


    public OptionsResponseJsonFormatSpinnerAdapter(Activity mActivity, int textViewResourceId , List<String> option) {
        super(mActivity, textViewResourceId, option);
        this.mActivity = mActivity;
        this.option = option;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        try {
            // For example, {"value":"Cash"} shows Cash. Plain text such as Cash, or JSON without a
            // value key, throws JSONException, so the catch shows the original string instead.
            JSONObject optionJson = new JSONObject(option.get(position));
            label.setText(optionJson.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
            label.setText(option.get(position));
        }


        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        try {
            JSONObject optionJson = new JSONObject(option.get(position));
            label.setText(optionJson.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
            label.setText(option.get(position));
        }

        return row;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
