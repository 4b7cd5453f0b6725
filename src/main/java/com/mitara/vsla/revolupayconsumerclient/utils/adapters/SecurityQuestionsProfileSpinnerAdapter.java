/*
 * Adapts a list of SecurityQuestions for a spinner, showing each entry's question text. The closed
 * spinner (via getView) and the open list both inflate a new row from textViewResourceId and fill
 * its sectores TextView with the same text. Only the drop-down rows are recoloured to
 * text_color_grey.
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

import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.mitara.vsla.revolupayconsumerclient.R;

import java.util.List;

public class SecurityQuestionsProfileSpinnerAdapter extends ArrayAdapter {
    private Activity mActivity;
    private List<SecurityQuestions> securityQuestions;
    private int textViewResourceId;


    public SecurityQuestionsProfileSpinnerAdapter(Activity mActivity, int textViewResourceId , List<SecurityQuestions> securityQuestions) {
        super(mActivity, textViewResourceId, securityQuestions);
        this.mActivity = mActivity;
        this.securityQuestions = securityQuestions;
        this.textViewResourceId = textViewResourceId;
    }

    public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        // The layout must hold a TextView with id sectores; otherwise label is null and the next
        // call throws NullPointerException.
        TextView label =  row.findViewById(R.id.sectores);

        label.setText(securityQuestions.get(position).question);

        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(textViewResourceId, parent, false);

        TextView label =  row.findViewById(R.id.sectores);
        // The colour applies only to this freshly inflated row, so the selected item built by
        // getCustomView is unaffected.
        label.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_grey));
        // A position past the end of the list throws IndexOutOfBoundsException from List.get.
        label.setText(securityQuestions.get(position).question);

        return row;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
