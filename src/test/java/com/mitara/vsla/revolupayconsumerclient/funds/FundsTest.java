/*
 * Builds a session straight in shared preferences, with no server involved, then opens Dashboard
 * and swaps in Funds in withdrawal mode. It types into the amount field one character at a time
 * and checks what the field keeps: 12345678 becomes 1234567, and 12.345 becomes 12.34.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The amount field of the Funds screen takes at most 7 integer digits and 2 decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    @Test
    public void amountRefusesAnEighthIntegerDigitAndAThirdDecimal() {
        Context context = RuntimeEnvironment.getApplication();
        // A session, a selected wallet and a balance far above the amounts typed below
        context.getSharedPreferences("ReportToken", Context.MODE_PRIVATE).edit()
                .putString("Token", "access").putString("Refresh", "refresh").putString("Rol", "role_consumer").commit();
        // A street and a country give the profile an address; SessionTest shows that a stored
        // session without one is sent back to login.
        context.getSharedPreferences("ConsumerProfileSharePreference", Context.MODE_PRIVATE).edit()
                .putString("street", "Main St 1").putString("country", "ES").putString("avatar", "a").commit();
        context.getSharedPreferences("WalletSelectedSharePreference", Context.MODE_PRIVATE).edit()
                .putString("wallet_id", "1").putString("currency_code", "EUR").commit();
        // The balance is stored as a string and set high so no maximum-amount refusal gets in the
        // way of the length checks.
        context.getSharedPreferences("WalletTotalBalanceSharePreference", Context.MODE_PRIVATE).edit()
                .putString("walletTotalBalance", "100000000").commit();

        // An extra opens the payment screen first instead of Home
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class,
                new Intent(context, Dashboard.class).putExtra("qrCode", "order")).setup().get();
        Bundle withdrawal = new Bundle();
        // addFunds false opens Funds as a withdrawal.
        withdrawal.putBoolean("addFunds", false);
        dashboard.changeMainFragment(Funds.class, withdrawal);
        // Runs the posted fragment transaction so that the amount field exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        EditText amount = dashboard.findViewById(R.id.amount);
        type(amount, "12345678");
        // The eighth digit, 8, is refused.
        assertEquals("1234567", amount.getText().toString());

        // Clearing the field first means the decimal case starts from empty.
        amount.setText("");
        type(amount, "12.345");
        // The third decimal, 5, is refused.
        assertEquals("12.34", amount.getText().toString());
    }

    private static void type(EditText field, String keys) {
        // Appending one key at a time, rather than calling setText once, puts each key through the
        // field's input handling as typing would.
        for (char key : keys.toCharArray())
            field.getText().append(key);
    }
}
