/*
 * Sends push messages before and after login and checks the notification line in the screen text
 * that comes back.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;

import org.junit.Test;

/** A push message shows the notification the messaging service builds; a newer one replaces it. */
public class PushJobTest extends JobTestBase {

    @Test
    public void pushMessagesShowTheirNotification() throws Exception {
        boot();
        // A push with only data fields and no title or body produces no notification.
        String s = run("push type=P2P amount=10");
        assertFalse(s, s.contains("notification "));
        s = run("push \"title=Payment received\" \"body=You received 10.00 EUR\" type=P2P");
        assertTrue(s, s.contains("notification \"Payment received\" \"You received 10.00 EUR\""));

        s = logIn("600000001", "1234", "push \"title=Top-up\" \"body=50.00 EUR added\"");
        assertTrue(s, s.contains("fragment Home") && s.contains("notification \"Top-up\" \"50.00 EUR added\""));
        // The earlier notification's text is gone after the push sent at login.
        assertFalse(s, s.contains("Payment received"));
    }
}
