package com.mitara.vsla.revolupayconsumerclient.transactions;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.junit.Test;

/**
 * The whole list of a user with 22 transactions comes in pages of 20 as the list is scrolled; a purchase
 * shows its refund code and follows it until the shop refunds it on the server; a page that fails is
 * asked for again; a custom date range lists only the transactions in it.
 */
public class TransactionsJobTest extends JobTestBase {

    /** Cai: an opening balance and 21 purchases (1.00 to 21.00 EUR) at one shop. */
    @Override
    protected String data() {
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= 21; i++)
            orders.append(i > 1 ? "," : "").append("{\"code\":\"ORD-").append(i).append("\",\"amount\":\"").append(i)
                    .append(".00\",\"currency\":\"EUR\",\"merchant\":1,\"paid_by\":\"+34600000009\"}");
        return "{\"merchants\":[{\"id\":1,\"name\":\"Corner Shop\"}],\"orders\":[" + orders + "],\"users\":[{"
                + "\"phone\":\"+34600000009\",\"pin\":\"1111\",\"name\":\"Cai\",\"surname\":\"Ruiz\",\"birth_date\":\"01-01-1990\","
                + "\"security_answers\":{\"1\":\"Rex\"},\"address\":{\"street_name\":\"Sol 3\",\"city\":\"Madrid\",\"country\":\"ES\"},"
                + "\"wallets\":{\"EUR\":\"300.00\"}}]}";
    }

    @Test
    public void listPagesOnScrollAndAPurchaseIsRefunded() throws Exception {
        boot();
        String home = logIn("600000009", "1111");
        assertTrue(home, home.contains("balance AppCompatTextView \"69.00\"") && home.contains("listTransactions ListView (5 items)"));

        assertTrue(run("scroll listTransactions", "tap \"See all transactions\"").contains("listTransactions ListView (20 items)"));
        String all = run("scroll listTransactions");
        assertTrue(all, all.contains("listTransactions ListView (22 items)"));

        String purchase = run("choose listTransactions 11");
        assertTrue(purchase, purchase.contains("fragment TransactionsInfo") && purchase.contains("\"- 10.00 EUR\"")
                && purchase.contains("refundButton"));
        assertTrue(run("tap refundButton").contains("qrIdentification"));
        String refund = operator("ops").replaceAll("(?s).*?(RF\\w+) REFUND.*", "$1");
        assertTrue(operator("refund " + refund).contains("refunded"));
        String refunded = run("wait 6000");
        assertTrue(refunded, refunded.contains("info AppCompatTextView \"Corner Shop\"") && refunded.contains("amount AppCompatTextView \"10.00\""));
        assertTrue(run("dialog \"Accept\"").contains("balance AppCompatTextView \"79.00\""));
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        boot();
        logIn("600000009", "1111", "scroll listTransactions", "tap \"See all transactions\"");
        stopServer();
        try {
            assertTrue(run("scroll listTransactions").contains("dialog Dialog"));
            run("dialog \"Accept\"");
            String again = run("scroll listTransactions");
            assertTrue(again, again.contains("dialog Dialog") && again.contains("listTransactions ListView (20 items)"));
        } finally {
            startServer();
        }
    }

    @Test
    public void aCustomDateRangeListsTheTransactionsInIt() throws Exception {
        boot();
        logIn("600000009", "1111", "scroll listTransactions", "tap \"See all transactions\"");
        Calendar today = Calendar.getInstance();
        String monthAndYear = new DateFormatSymbols().getShortMonths()[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR);

        // from the 1st of this month to today: all of today's transactions, the first page of them
        String s = run("tap filter", "tap filterCustom", "tap from", "choose date_picker_actions_from 1 " + monthAndYear, "tap select_data_from",
                "tap to", "choose date_picker_actions_to " + today.get(Calendar.DAY_OF_MONTH) + " " + monthAndYear, "tap select_data_to", "tap filter");
        assertTrue(s, s.contains("listTransactions ListView (20 items)") && !s.contains("dialog Dialog"));

        // a start after the end is refused, and cancelling keeps the list shown
        s = run("tap filter", "tap filterCustom", "tap to", "choose date_picker_actions_to 1 Jan 2020", "tap select_data_to", "tap filter");
        assertTrue(s, s.contains("The start date must be before the end date."));
        s = run("dialog \"Accept\"", "tap cancel");
        assertTrue(s, s.contains("listTransactions ListView (20 items)") && !s.contains("dialog Dialog"));

        // from 1 January to 1 February 2020, before all of them: none
        s = run("tap filter", "tap filterCustom", "tap from", "choose date_picker_actions_from 1 Jan 2020", "tap select_data_from",
                "tap to", "choose date_picker_actions_to 1 Feb 2020", "tap select_data_to", "tap filter");
        assertTrue(s, s.contains("listTransactions ListView (0 items)"));
    }
}
