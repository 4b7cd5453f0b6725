/*
 * Builds one wallet row: the currency code as the title, the currency name in the symbol view, the
 * balance formatted by stringToStringWithTwoDecimals, and a flag image chosen by WalletsUtils from
 * the same currency code.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;

public class DefineListWallets extends LinearLayout {
    public DefineListWallets(Activity context, Wallet data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout as this view's child, so the
        // findViewById calls below search only this row.
        inflater.inflate(R.layout.item_wallet, this, true);

        ImageView flag = (ImageView) findViewById(R.id.imageItem);
        TextView title = (TextView) findViewById(R.id.name);
        TextView symbol = (TextView) findViewById(R.id.symbol);
        TextView amount = (TextView) findViewById(R.id.balance);

        title.setText(WalletsUtils.getCurrencyCode(data.currency_code));
        WalletsUtils.setCurrencyName(context, data.currency_code, symbol);

        // The balance text comes only from stringToStringWithTwoDecimals, so how it rounds and
        // handles odd input is set by that helper.
        amount.setText(CommonUtils.stringToStringWithTwoDecimals(data.balance));
        WalletsUtils.setCurrency(data.currency_code, flag);
    }
}
