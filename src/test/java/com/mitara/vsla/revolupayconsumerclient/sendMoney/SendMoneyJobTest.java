package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import com.mitara.vsla.revolupayconsumerclient.AnaJobTestBase;

import org.junit.Test;

/** Ana (EUR 500) sends money to Ben (EUR 100). */
public class SendMoneyJobTest extends AnaJobTestBase {

    /** Ben is found among the phone's contacts; the sender's balance falls, the receiver's rises. */
    @Test
    public void sendToContact() throws Exception {
        run("contact Ben Ortiz 600000002", "contact Plumber 611111111", "tap sendMoney", "allow");
        assertThat(run("wait 1000"), containsString("usersList ListView (1 items)"));
        run("choose usersList 0", "type amount 50", "tap next", "tap next");
        String sent = run("type keyboardNumeric " + code("+34600000001"));
        assertThat(sent, containsString("Sent to\\nBen\\n+34600000002"));
        assertThat(run("dialog Accept"), containsString("balance AppCompatTextView \"450.00\""));
        assertThat(operator("users"), containsString("EUR 150.00"));
    }

    /**
     * A typed number; the own one is refused. Ana's level may send 400 a day, 200 to one
     * receiver: 300 is refused for Ben, 450 for Ana, 200 goes on to the code.
     */
    @Test
    public void limitChecks() throws Exception {
        run("tap sendMoney", "allow", "type searchUserManual 600000001");
        assertThat(run("tap search"), containsString("You cannot send money to yourself."));
        run("dialog Accept", "type searchUserManual 600000002", "tap search", "type amount 300", "tap next");
        assertThat(run("tap next"), containsString("The receiver cannot accept this amount."));
        run("dialog Accept", "tap back", "type amount 450", "tap next");
        assertThat(run("tap next"), containsString("You have reached your limit."));
        run("dialog Cancel", "tap back", "type amount 200", "tap next");
        assertThat(run("tap next"), containsString("fragment ConfirmationCodeToPayment"));
    }
}
