/*
 * A LinearLayout row that inflates item_transactions for one card transaction. It sets a label and
 * icon by transaction type, leaves the amount text to CommonUtils, and shows the creation date
 * reformatted for display.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardTransaction;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import java.text.ParseException;

public class DefineListRevoluCardTransaction extends LinearLayout {

    public DefineListRevoluCardTransaction(
            Activity activity,
            RevoluCardTransaction revoluCardTransaction,
            Long lastTransaction) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_transactions, this, true);

        TextView nameCommerce = this.findViewById(R.id.nameCommerce);
        TextView amount = this.findViewById(R.id.amount);
        TextView date = this.findViewById(R.id.date);
        TextView imageItem = (TextView)findViewById(R.id.imageItem);


        // WITHDRAWAL and COMMISSION share one label and icon. NOT_DEFINED shows the server
        // description and sets no icon. Any other type leaves the label and icon as the layout
        // inflated them.
        switch (revoluCardTransaction.type){
            case "PURCHASE":
                nameCommerce.setText(activity.getString(R.string.payment));
                imageItem.setBackgroundResource(R.mipmap.icon_purchase_oreange);
                break;
            case "WITHDRAWAL":
            case "COMMISSION":
                nameCommerce.setText(activity.getString(R.string.amendment));
                imageItem.setBackgroundResource(R.mipmap.icon_visa_withdrawal);
                break;
            case "RECHARGE":
                nameCommerce.setText(activity.getString(R.string.recharge_card));
                imageItem.setBackgroundResource(R.mipmap.icon_visa_recharge_orange);
                break;
            case "NOT_DEFINED":
                nameCommerce.setText(revoluCardTransaction.description);
                break;
        }

        // CommonUtils formats the amount text for this transaction and writes it into the
        // TextView.
        CommonUtils.setAmountRevoluCardTransactionsParser(activity, revoluCardTransaction,amount);

        // The create string must match the ISO-like input pattern with a numeric zone offset (Z).
        // If it can't be parsed, the raw string is shown instead, so the row still has a date.
        try {
            date.setText(
                    CommonUtils.formatDate(
                    activity,
                    revoluCardTransaction.create,
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    "dd MMM yyyy HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
            date.setText(revoluCardTransaction.create);
        }

    }
}
