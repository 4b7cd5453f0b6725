/*
 * A LinearLayout row that inflates item_account and shows one bank account's holder, number and
 * review status.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

class DefineListAccount extends LinearLayout {
    public DefineListAccount(Activity activity, Account account) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_account, this, true);

        TextView name = (TextView) findViewById(R.id.name);
        AutofitTextView accountNumber = (AutofitTextView) findViewById(R.id.accountNumber);
        ImageView status = (ImageView) findViewById(R.id.status);

        // Shows the account as "alias - name surname".
        name.setText(String.format("%s - %s %s", account.alias, account.name, account.surname));
        accountNumber.setText(account.accounrNumber);

        // Only "PENDING" and "DENIED" get their own icons. Any other status string falls through
        // to the approved icon.
        if (account.status.equals("PENDING"))
            status.setImageResource(R.mipmap.pending_account);
        else if (account.status.equals("DENIED"))
            status.setImageResource(R.mipmap.denied_account);
        else
            status.setImageResource(R.mipmap.aproved_account);
    }
}
