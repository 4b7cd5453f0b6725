package com.mitara.vsla.revolupayconsumerclient.payment;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import com.mitara.vsla.revolupayconsumerclient.AnaJobTestBase;

import org.junit.Test;

/** Ana (EUR 500, USD 100) pays the server's orders: ORD-1001 25 EUR, ORD-1002 15 USD, ORD-1003 40 GBP, ORD-1004 800 EUR. */
public class PaymentJobTest extends AnaJobTestBase {

    private static final String LINK = "open https://pay.wallet-app.example/pay?order_reference=";

    /** Home's scan: an unknown order leads back to Home, a known one is paid and the balance falls. */
    @Test
    public void payScannedOrder() throws Exception {
        run("tap scan", "allow");
        assertThat(run("scan ORD-9999"), containsString("The order could not be found."));
        assertThat(run("dialog Accept"), containsString("fragment Home"));
        String order = run("tap scan", "scan ORD-1001");
        assertThat(order, containsString("merchant AppCompatTextView \"Book Store\""));
        assertThat(order, containsString("amount AppCompatTextView \"25.00\""));
        run("tap next");
        assertThat(run("type keyboardNumeric " + code("+34600000001")), containsString("Payment to\\nBook Store"));
        assertThat(run("dialog Accept"), containsString("balance AppCompatTextView \"475.00\""));
    }

    /** A payment link, then a second one while the first order is shown; paying opens the shop's page. */
    @Test
    public void payOrderFromLink() throws Exception {
        assertThat(run(LINK + "ORD-1001", "allow"), containsString("reference AppCompatTextView \"ORD-1001\""));
        String order = run(LINK + "ORD-1002");
        assertThat(order, containsString("amount AppCompatTextView \"15.00\""));
        assertThat(order, containsString("currency AppCompatTextView \"$\""));
        run("tap next");
        run("type keyboardNumeric " + code("+34600000001"));
        String home = run("dialog Accept");
        assertThat(home, containsString("https://shop.example/ok"));
        assertThat(home, containsString("balance AppCompatTextView \"85.00\""));
    }

    /** Without a GBP wallet the user is sent to add one, short of EUR to add funds; back returns to the order. */
    @Test
    public void paymentWithoutCurrencyOrBalance() throws Exception {
        run(LINK + "ORD-1003", "allow");
        assertThat(run("tap next"), containsString("You have no GBP wallet"));
        assertThat(run("dialog Accept"), containsString("fragment ExchangesAddWallets"));
        assertThat(run("tap back"), containsString("reference AppCompatTextView \"ORD-1003\""));
        run(LINK + "ORD-1004");
        assertThat(run("tap next"), containsString("not enough to pay this order"));
        assertThat(run("dialog Accept"), containsString("fragment Funds"));
        assertThat(run("tap back"), containsString("reference AppCompatTextView \"ORD-1004\""));
    }

    /** Short of USD for an order, a saved card asks to add the amount in dollars. */
    @Test
    public void topUpForAnOrderAsksInItsCurrency() throws Exception {
        operator("order ORD-2001 150.00 USD");
        run(LINK + "ORD-2001", "allow", "tap next", "dialog Accept", "tap amount10", "tap next");
        assertThat(run("tap \"**** **** **** 1111\""), containsString("Add 10.00$ to your wallet with this card?"));
    }
}
