package com.mitara.vsla.revolupayconsumerclient;

import org.junit.Before;

/** Job tests that start with the seeded Ana (+34600000001, PIN 1234) logged in on Home. */
public abstract class AnaJobTestBase extends JobTestBase {

    @Before
    public void logInAsAna() throws Exception {
        boot();
        run("wait 1000");
        logIn("600000001", "1234");
    }
}
