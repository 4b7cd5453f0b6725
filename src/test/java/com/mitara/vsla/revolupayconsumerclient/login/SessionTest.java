/*
 * Three tests boot the app against the server: after restarting the app, the stored session opens
 * Home; a logout clears the session; an expired token is renewed. The other two write the session
 * straight into shared preferences. route() builds SplashScreen and reports the screen it starts,
 * which shows how the phone, profile, terms and role decide between Dashboard and LoginActivity.
 * The last test stores a session without an address, which SplashScreen sends to Dashboard, and
 * that session then ends at login.
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;


import com.mitara.vsla.revolupayconsumerclient.JobTestBase;
import com.mitara.vsla.revolupayconsumerclient.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start, log out, the stored session SplashScreen routes on, and its token renewed during use. */
public class SessionTest extends JobTestBase {

    @Test
    public void startOpensLoginThenHomeWithTheStoredSession() throws Exception {
        assertTrue(boot().screen().startsWith("activity LoginActivity"));
        assertTrue(logIn("600000001", "1234").contains("fragment Home"));
        // Restarting keeps the stored session, so Home opens directly with the seed balance of
        // 500.00.
        String home = run("restart");
        assertTrue(home, home.startsWith("activity Dashboard  fragment Home"));
        assertTrue(home, home.contains("balance AppCompatTextView \"500.00\""));
    }

    @Test
    public void logOutFromTheHomeMenuEndsTheSession() throws Exception {
        boot();
        logIn("600000002", "4321");
        assertTrue(run("tap menu", "tap logout").startsWith("activity LoginActivity"));
        // After logging out, a restart still opens login, so the session was cleared.
        assertTrue(run("restart").startsWith("activity LoginActivity"));
    }

    @Test
    public void expiredTokenIsRenewedOnTheNextAction() throws Exception {
        boot();
        logIn("600000002", "4321");
        // The operator command expires the token on the server, so the app's next requests must
        // renew it.
        operator("expire");
        // Balance and last transactions are asked for at once: both must come back after the renewal
        String home = run("tap balance");
        // No dialog means neither request showed an error.
        assertFalse(home, home.contains("dialog"));
        assertTrue(home, home.contains("balance AppCompatTextView \"100.00\"") && home.contains("+ 100.00"));
    }

    @Test
    public void splashOpensDashboardOnlyWithPhoneProfileWithTermsAndConsumerToken() throws Exception {
        prefs("phoneLoginSharePreference").edit().putString("phoneLogin", "+34600000001").commit();
        prefs("ReportToken").edit().putString("Token", "a").putString("Refresh", "r").putString("Rol", "role_consumer").commit();
        prefs("ConsumerProfileSharePreference").edit().putString("name", "Ana").putBoolean("acceptTermsAndConditions", true).commit();
        // With a phone, a profile that has accepted the terms, and a consumer token, SplashScreen
        // opens Dashboard.
        assertEquals("Dashboard", route());
        // Each following step undoes the previous change and breaks one condition, so every
        // LoginActivity result has a single cause.
        prefs("ConsumerProfileSharePreference").edit().putBoolean("acceptTermsAndConditions", false).commit();
        assertEquals("LoginActivity", route());
        prefs("ConsumerProfileSharePreference").edit().putBoolean("acceptTermsAndConditions", true).commit();
        prefs("ReportToken").edit().putString("Rol", "role_merchant").commit();
        assertEquals("LoginActivity", route());
        prefs("ReportToken").edit().putString("Rol", "role_consumer").commit();
        prefs("phoneLoginSharePreference").edit().clear().commit();
        assertEquals("LoginActivity", route());
    }

    @Test
    public void aStoredSessionWithoutAnAddressEndsAtLogin() throws Exception {
        // The stored data is the same as the Dashboard case in the previous test, but the profile
        // has no street or country.
        prefs("phoneLoginSharePreference").edit().putString("phoneLogin", "+34600000001").commit();
        prefs("ReportToken").edit().putString("Token", "a").putString("Refresh", "r").putString("Rol", "role_consumer").commit();
        prefs("ConsumerProfileSharePreference").edit().putString("name", "Ana").putBoolean("acceptTermsAndConditions", true).commit();
        // The screen after boot is Dashboard, showing the session-expired message.
        String dashboard = boot().screen();
        assertTrue(dashboard, dashboard.contains("Your session has expired. Please log in again."));
        assertTrue(run("dialog \"Accept\"").startsWith("activity LoginActivity"));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The screen SplashScreen opens once its delay has passed. */
    private static String route() throws InterruptedException {
        // setup() runs SplashScreen through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits in real time, at most 250 × 20 ms (5 seconds), for SplashScreen to finish after it
        // starts its next screen.
        for (int i = 0; i < 250 && !splash.isFinishing(); i++) Thread.sleep(20);
        // Strips the package from the started component, for example a.b.Dashboard becomes
        // Dashboard.
        return shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
