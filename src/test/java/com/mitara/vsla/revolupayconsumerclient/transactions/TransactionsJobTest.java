package com.mitara.vsla.revolupayconsumerclient.transactions;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/**
 * The whole list of a user with 22 transactions comes in pages of 20 as the list is scrolled; a purchase
 * shows its refund code and follows it until the shop refunds it on the server.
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
}
