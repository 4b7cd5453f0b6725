/*
 * One test logs in as 600000001 from the seed data and walks the add-funds flows in order, each
 * step starting on the screen the last one left. The refusals come first: an amount of zero, the
 * app's maximum, then the server's limit for 5000. Each successful top-up finishes with a web
 * command on the payment page and is checked on the Home balance, which goes 500 + 50 = 550, + 20
 * = 570, + 10 = 580. Each balance check builds on the ones before it, so reordering the steps
 * changes the expected numbers.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/**
 * Adding funds to the EUR wallet: zero, more than the app's maximum and more than the server's card limit are
 * refused; then a saved card through the bank's page, Bizum and a new card each raise the balance; the
 * bank-transfer page opens.
 */
public class AddFundsJobTest extends JobTestBase {

    @Test
    public void cardsAndBizumRaiseTheBalance() throws Exception {
        boot();
        logIn("600000001", "1234");

        assertTrue(run("tap addFunds", "tap card", "type amount 0", "tap next").contains("Enter an amount greater than zero."));
        String max = run("dialog \"Accept\"", "type amount 50000");
        // After typing 50000, the field holds 5000 and the maximum message is shown.
        assertTrue(max, max.contains("The amount is over the maximum you can add.") && max.contains("amount FormEditText \"5000\""));
        String limit = run("dialog \"Accept\"", "tap next");
        // 5000 passes the app's check but the server refuses it; Cancel on that dialog returns to
        // the amount screen.
        assertTrue(limit, limit.contains("You have reached your limit"));

        String cards = run("dialog \"Cancel\"", "tap amount50", "tap next");
        assertTrue(cards, cards.contains("**** **** **** 1111") && cards.contains("**** **** **** 4444"));
        // Choosing the saved card ending 4444 and accepting opens the bank's page for saved cards.
        String bank = run("tap \"**** **** **** 4444\"", "dialog \"Accept\"");
        assertTrue(bank, bank.contains("fragment FundsAddWithCreditCardSecureConfirm") && bank.contains("/pages/saved-card/"));
        assertTrue(run("web", "dialog \"Accept\"").contains("balance AppCompatTextView \"550.00\""));

        String bizum = run("tap addFunds", "tap bizum", "tap amount20", "tap next");
        assertTrue(bizum, bizum.contains("fragment FundsAddWithBizum") && bizum.contains("/pages/bizum/"));
        assertTrue(run("web", "dialog \"Accept\"").contains("balance AppCompatTextView \"570.00\""));

        String card = run("tap addFunds", "tap card", "tap amount10", "tap next", "tap addNewCard");
        // The newline matches only the FundsAddWithCreditCard fragment line, not
        // FundsAddWithCreditCardSecureConfirm.
        assertTrue(card, card.contains("fragment FundsAddWithCreditCard\n") && card.contains("/pages/card/"));
        // A new card needs two Accept dialogs after its page before Home shows 580.00.
        assertTrue(run("web", "dialog \"Accept\"", "dialog \"Accept\"").contains("balance AppCompatTextView \"580.00\""));

        assertTrue(run("tap addFunds", "tap bankTransfer").contains("fragment FundsAddWithTransfer"));
        String page = run("web", "web");
        // After two web commands, the transfer page must be open and no progress dialog may be
        // left on screen.
        assertTrue(page, page.contains("/freelance_deposit/") && !page.contains("ProgressDialog"));
    }
}
