/*
 * Each test logs in as a different user and walks the profile menu, asserting on the screen text
 * that run returns. Every error dialog is accepted before the next input is typed, because each
 * command continues from the screen the last one left.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/** Bank accounts (list, add, edit, delete) and saved credit cards (list, delete). */
public class AccountsAndCardsJobTest extends JobTestBase {

    @Test
    public void bankAccountsAreAddedEditedAndDeleted() throws Exception {
        boot();
        String s = logIn("600000001", "1234", "tap menu", "tap profile", "tap manageAccounts");
        assertTrue(s, s.contains("\"Main account - Ana Lopez\""));

        s = run("tap addAccount", "type name Ana", "type surname Lopez", "type alias Savings",
                "type accountNumber ES7921000813610123456780", "tap save");
        // The rejected account number differs from the one accepted next only in its last digit.
        assertTrue(s, s.contains("The IBAN is not valid."));
        s = run("dialog \"Accept\"", "type accountNumber ES7921000813610123456789", "type swift CAIXES", "tap save");
        // A six-character SWIFT code is refused; the eleven-character one typed next goes through.
        assertTrue(s, s.contains("The SWIFT/BIC code is not valid."));
        s = run("dialog \"Accept\"", "type swift CAIXESBBXXX", "tap save", "dialog \"Accept\"");
        // Three items means the new account joined the two already listed.
        assertTrue(s, s.contains("accountsList ListView (3 items)") && s.contains("\"Savings - Ana Lopez\""));

        s = run("tap edit", "type alias Salary", "tap save", "dialog \"Accept\"");
        // The edit renamed the account first listed as Main account, so that name no longer
        // appears.
        assertTrue(s, s.contains("\"Salary - Ana Lopez\"") && !s.contains("Main account"));

        s = run("tap delete", "dialog \"Accept\"", "dialog \"Accept\"");
        // Two dialogs are accepted before the list returns; the renamed account is the one
        // removed, leaving two.
        assertTrue(s, s.contains("accountsList ListView (2 items)") && s.contains("\"Savings - Ana Lopez\""));
    }

    @Test
    public void savedCardsAreListedAndDeleted() throws Exception {
        boot();
        String s = logIn("600000012", "1212", "tap menu", "tap profile", "tap addCreditCard");
        assertTrue(s, s.contains("\"**** **** **** 1111\"") && s.contains("\"**** **** **** 4444\""));

        // Cancelling the delete dialog keeps the card.
        s = run("tap delete", "dialog \"Cancel\"");
        assertTrue(s, s.contains("\"**** **** **** 1111\""));
        s = run("tap delete", "dialog \"Accept\"", "dialog \"Accept\"");
        // None of the deleted card's digits remain, while the other card stays.
        assertFalse(s, s.contains("1111"));
        assertTrue(s, s.contains("\"**** **** **** 4444\""));
    }
}
