/*
 * ArrayAdapter for a spinner of country prefixes that shows each Prefix's name. The closed spinner
 * and its drop-down both use the same row layout passed to the constructor.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;

import java.util.List;

public class CountriesSpinnerAdapter extends ArrayAdapter{

    private Activity mActivity;
    /**
     * The adapter reads from this same list, so any change to it shows up in the rows.
     */
    private List<Prefix> prefixes;
    private  int textViewResourceId;

    public CountriesSpinnerAdapter(Activity activity, int textViewResourceId,
                                  List<Prefix> prefixes) {
        super(activity, textViewResourceId, prefixes);
        mActivity = activity;
        this.prefixes = prefixes;
        this.textViewResourceId = textViewResourceId;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so no views are recycled. The
     * layout must contain a TextView with id sectores, or the cast or setText fails.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View mySpinner = inflater.inflate(textViewResourceId, parent, false);

        TextView main_text = (TextView) mySpinner
                .findViewById(R.id.sectores);
        main_text.setText(prefixes.get(position).name);

        return mySpinner;
    }
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }
}
