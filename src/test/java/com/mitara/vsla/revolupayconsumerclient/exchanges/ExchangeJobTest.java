package com.mitara.vsla.revolupayconsumerclient.exchanges;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import com.mitara.vsla.revolupayconsumerclient.AnaJobTestBase;

import org.junit.Test;

/** Exchange between own wallets and a wallet in a new currency, as Ana (EUR 500, USD 100). */
public class ExchangeJobTest extends AnaJobTestBase {

    /** 120 EUR to the USD wallet at the server's rate (1.08); the same wallet twice is refused first. */
    @Test
    public void exchangeBetweenOwnWallets() throws Exception {
        run("tap exchange", "choose listWalletsOrigin 0", "choose listWalletsDestiny 0");
        assertThat(run("tap next"), containsString("must be different"));
        run("dialog Accept", "choose listWalletsDestiny 1", "tap next", "type amount 120");
        String review = run("tap next");
        assertThat(review, containsString("amountDestiny AppCompatTextView \"129.60\""));
        assertThat(review, containsString("Rate: 1€ = 1.080000$"));
        assertThat(run("tap next"), containsString("moved to your wallet in USD"));
        String home = run("dialog Accept", "tap walletSelector");
        assertThat(home, containsString("balance AppCompatTextView \"380.00\""));
        assertThat(home, containsString("balance AppCompatTextView \"229.60\""));
    }

    /** From USD 100: at least 1 and at most the balance. */
    @Test
    public void exchangeAmountBounds() throws Exception {
        run("tap exchange", "choose listWalletsOrigin 1", "choose listWalletsDestiny 0", "tap next", "type amount 0");
        assertThat(run("tap next"), containsString("greater than zero"));
        run("dialog Accept", "type amount 0.99");
        assertThat(run("tap next"), containsString("below the minimum to exchange"));
        assertThat(run("dialog Accept", "type amount 100.01"), containsString("The maximum amount is 100.00"));
        run("dialog Accept", "type amount 1");
        assertThat(run("tap next"), containsString("amountDestiny AppCompatTextView \"0.93\""));
        run("tap back", "type amount 100");
        assertThat(run("tap next"), containsString("amountDestiny AppCompatTextView \"92.59\""));
    }

    /** A GBP wallet appears on Home; no currency chosen (also after a wallet is made), or the terms not accepted, is refused. */
    @Test
    public void addWalletInNewCurrency() throws Exception {
        run("tap walletSelector", "tap addNewWallet");
        assertThat(run("tap next"), containsString("Choose a currency for the new wallet."));
        run("dialog Accept", "choose listWalletsOrigin 0", "tap next");
        assertThat(run("dialog confirm"), containsString("Please accept the conditions"));
        run("dialog Accept", "tap showMessage");
        assertThat(run("dialog confirm"), containsString("Your new wallet has been created."));
        assertThat(run("dialog Accept", "tap next"), containsString("Choose a currency for the new wallet."));
        assertThat(run("dialog Accept", "tap back", "tap walletSelector"), containsString("\"Pound sterling\""));
    }
}
