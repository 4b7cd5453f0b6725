package com.mitara.vsla.revolupayconsumerclient.funds;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/**
 * A withdrawal to a bank account: more than the balance is refused; the fee shown follows the account and
 * the expense type (the minimum fee for a small standard transfer); the code confirms it and the balance falls.
 */
public class WithdrawJobTest extends JobTestBase {

    @Test
    public void transferToTheUsAccountPayingAllCosts() throws Exception {
        boot();
        logIn("600000001", "1234");

        String over = run("tap withdrawFunds", "type amount 600");
        assertTrue(over, over.contains("The maximum amount is 500.00") && over.contains("amount FormEditText \"60\""));

        String accounts = run("dialog \"Accept\"", "tap amount20", "tap next", "tap bizum");
        assertTrue(accounts, accounts.contains("listAccounts ListView (2 items)") && accounts.contains("\"US account - Ana Lopez\""));
        assertTrue(run("choose listAccounts 0").contains("fee_fixed AppCompatTextView \"Fee: 1.50€\""));

        String review = run("back", "choose expenseType 2", "choose listAccounts 1");
        assertTrue(review, review.contains("number AppCompatTextView \"000123456789\"") && review.contains("\"Fee: 12.00€\""));
        run("tap next");
        String done = run("type keyboardNumeric " + code("+34600000001"));
        assertTrue(done, done.contains("000123456789") && done.contains("amount AppCompatTextView \"20.00\""));
        assertTrue(run("dialog \"Accept\"").contains("balance AppCompatTextView \"468.00\""));
    }
}
