package com.mitara.vsla.revolupayconsumerclient;

import org.junit.Before;

/** Job tests that start with the seeded Ana (+34600000001, PIN 1234) logged in on Home. */
public abstract class AnaJobTestBase extends JobTestBase {

    @Before
    public void logIn() throws Exception {
        boot();
        run("wait 1000", "type mobileNumber 600000001", "type pin 1234", "tap next");
    }
}
