/*
 * Each test boots the app and logs in with a seeded number. One test passes the security code and
 * terms. One tries a wrong PIN and then a profile with no address. One gives three wrong PINs,
 * which lead to the double-factor screen. The last resets the PIN with the security question and
 * an SMS code. Error texts are read from the app's string resources through text(), so the checks
 * follow the app's wording. SMS codes come from the server through code().
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;
import com.mitara.vsla.revolupayconsumerclient.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in with phone and PIN, with the double factor after too many wrong PINs, and after a PIN reset. */
public class LoginTest extends JobTestBase {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void logInAsksForTheSecurityCodeThenTheTerms() throws Exception {
        boot();
        // 600000003 with PIN 2468 gets the security-code error; accepting it shows the message
        // that a code was sent.
        assertTrue(logIn("600000003", "2468").contains(text(R.string.error_security_code_not_fund)));
        assertTrue(run("dialog Accept").contains(text(R.string.security_code_success)));
        String terms = run("dialog Accept", "type securityCode " + code("+34600000003"), "tap next");
        assertTrue(terms, terms.contains("showMessage CheckBox"));
        String home = run("tap showMessage", "tap confirm");
        // The seed user's Home shows 50.00 once the terms are accepted.
        assertTrue(home, home.startsWith("activity Dashboard  fragment Home") && home.contains("\"50.00\""));
    }

    @Test
    public void wrongPinShowsTheErrorAndAnIncompleteProfileGoesOnToCompleteIt() throws Exception {
        boot();
        String wrong = logIn("600000004", "9999");
        // A wrong PIN keeps the app on login and shows the unregistered-user text.
        assertTrue(wrong, wrong.startsWith("activity LoginActivity") && wrong.contains(text(R.string.error_unregistered_user)));
        // The right PIN, 1357, leads to RegisterSetAddress, where the incomplete profile is
        // finished.
        assertTrue(run("dialog Accept", "type pin 1357", "tap next").startsWith("activity RegisterSetAddress"));
    }

    @Test
    public void tooManyWrongPinsLeadToTheDoubleFactorLogin() throws Exception {
        boot();
        logIn("600000002", "1111");
        run("dialog Accept", "tap next", "dialog Accept");
        // This is the third wrong PIN, after those sent by logIn and by the tap before it.
        assertTrue(run("tap next").contains(text(R.string.error_attempts_exceeded)));
        assertTrue(run("dialog Accept").startsWith("activity DoubleFactorSetCode"));
        // The SMS code plus PIN 4321 on the double-factor screen lead to Home with 100.00.
        String home = run("type code " + code("+34600000002"), "type pin 4321", "tap next");
        assertTrue(home, home.startsWith("activity Dashboard  fragment Home") && home.contains("\"100.00\""));
    }

    @Test
    public void forgottenPinIsResetWithTheSecurityQuestionAndTheSmsCode() throws Exception {
        boot();
        run("type mobileNumber 600000001");
        assertTrue(run("tap problemPin").contains("question TextView \"What was the name of your first pet?\""));
        // Tom is refused; rex, below, is accepted.
        assertTrue(run("type answer Tom", "tap next").contains(text(R.string.error_validate_answers)));
        run("dialog Accept", "type answer rex", "tap next", "dialog Accept");
        run("type code " + code("+34600000001"), "tap next");
        String login = run("type newPin 5678", "type confirmPin 5678", "tap next", "dialog Accept");
        assertTrue(login, login.startsWith("activity LoginActivity") && login.contains("\"+34600000001\""));
        // After the reset, the old PIN 1234 is refused and the new PIN 5678 is accepted.
        assertTrue(run("type pin 1234", "tap next").contains(text(R.string.error_unregistered_user)));
        assertTrue(run("dialog Accept", "type pin 5678", "tap next").startsWith("activity Dashboard  fragment Home"));
    }
}
