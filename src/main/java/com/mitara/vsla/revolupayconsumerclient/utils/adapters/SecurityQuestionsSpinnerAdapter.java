/*
 * Adapts a list of SecurityQuestions for a spinner, labelling each row with its question. Both
 * getView and getDropDownView return getCustomView, so the selected item and the open list look
 * the same. Each row is newly inflated from textViewResourceId.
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

import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.mitara.vsla.revolupayconsumerclient.R;

import java.util.List;

public class SecurityQuestionsSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<SecurityQuestions> securityQuestions;
    private int textViewResourceId;


    public SecurityQuestionsSpinnerAdapter(Activity mActivity, int textViewResourceId , List<SecurityQuestions> securityQuestions) {
        super(mActivity, textViewResourceId, securityQuestions);
        this.mActivity = mActivity;
        this.securityQuestions = securityQuestions;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);

        // Reads the question field directly, so the row text is exactly that string; a null
        // question shows an empty label.
        label.setText(securityQuestions.get(position).question);

        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        // Unlike SecurityQuestionsProfileSpinnerAdapter, drop-down rows here get no grey colour
        // and match the closed view.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
