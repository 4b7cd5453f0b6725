/*
 * Builds one row of the wallet picker from a Wallet. It shows the same fields as the plain wallet
 * row (currency code, currency name, flag and balance with two decimals), but through the
 * item_wallet_select layout.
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

public class DefineListWalletsSelect extends LinearLayout {
    public DefineListWalletsSelect(Activity context, Wallet data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This uses a different layout from the plain wallet row, but looks up the same view ids,
        // so both layouts must define imageItem, name, symbol and balance.
        inflater.inflate(R.layout.item_wallet_select, this, true);

        ImageView flag = (ImageView) findViewById(R.id.imageItem);
        TextView title = (TextView) findViewById(R.id.name);
        TextView symbol = (TextView) findViewById(R.id.symbol);
        TextView amount = (TextView) findViewById(R.id.balance);

        title.setText(WalletsUtils.getCurrencyCode(data.currency_code));

        WalletsUtils.setCurrencyName(context, data.currency_code, symbol);
        // Each WalletsUtils call writes to its own view, so the order of these calls and the
        // balance line does not change the result.
        WalletsUtils.setCurrency(data.currency_code, flag);

        amount.setText(CommonUtils.stringToStringWithTwoDecimals(data.balance));
    }
}
