/*
 * Both tests log in as 600000001 from the seed data. The first test checks the EUR balance and
 * last transaction on Home, then picks the USD wallet from the selector. The second builds its own
 * Dashboard, stops it, asks it for the transactions list while stopped, then brings it back and
 * checks which fragment fills the main container.
 */
package com.mitara.vsla.revolupayconsumerclient.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.JobTestBase;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.transactions.TransactionsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home shows the chosen wallet's balance and last transactions as the server has them, and follows a change of wallet;
 * a screen the dashboard is asked for while stopped shows when it comes back.
 */
public class HomeJobTest extends JobTestBase {

    @Test
    public void switchingWalletShowsItsBalanceAndTransactions() throws Exception {
        boot();
        String home = logIn("600000001", "1234");
        // In the seed, the EUR wallet holds 500.00 and its last transaction is + 500.00 €.
        assertTrue(home, home.contains("walletSelector AppCompatTextView \"EUR\"") && home.contains("balance AppCompatTextView \"500.00\"")
                && home.contains("amount AppCompatTextView \"+ 500.00 €\""));

        String wallets = run("tap walletSelector");
        assertTrue(wallets, wallets.contains("walletList ListView (2 items)") && wallets.contains("name AppCompatTextView \"USD\""));

        String usd = run("choose walletList 1");
        // The absent 500.00 shows that nothing from the EUR wallet is left on screen.
        assertTrue(usd, usd.contains("walletSelector AppCompatTextView \"USD\"") && usd.contains("balance AppCompatTextView \"100.00\"")
                && usd.contains("amount AppCompatTextView \"+ 100.00 $\"") && !usd.contains("500.00"));
    }

    @Test
    public void aScreenAskedForWhileTheDashboardIsStoppedShowsWhenItComesBack() throws Exception {
        boot();
        logIn("600000001", "1234");
        // The login has just stored the session, so a Dashboard built straight from an Intent can
        // set up.
        ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
        // Pausing then stopping makes the fragment change below arrive while the activity is
        // stopped.
        dashboard.pause().stop();
        dashboard.get().changeMainFragment(TransactionsList.class);
        dashboard.restart().resume();
        // Idling the main looper runs whatever was held back during the stop.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.get().getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof TransactionsList);
    }
}
