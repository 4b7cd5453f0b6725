package com.mitara.vsla.revolupayconsumerclient.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;
import com.mitara.vsla.revolupayconsumerclient.SplashScreen;
import com.selvatro.http.BaseRequest;
import com.selvatro.http.BaseResponse;
import com.selvatro.http.ResourceRequester;
import com.selvatro.sdkIslandPayConsumer.oauth.Client;
import com.selvatro.sdkIslandPayConsumer.oauth.Requester;
import com.selvatro.sdkIslandPayConsumer.oauth.Tokens;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start, log out, the stored session SplashScreen routes on, and its token renewed during use. */
public class SessionTest extends JobTestBase {

    @Test
    public void startOpensLoginThenHomeWithTheStoredSession() throws Exception {
        assertTrue(boot().screen().startsWith("activity LoginActivity"));
        assertTrue(run("type mobileNumber 600000001", "type pin 1234", "tap next").contains("fragment Home"));
        String home = run("restart");
        assertTrue(home, home.startsWith("activity Dashboard  fragment Home"));
        assertTrue(home, home.contains("balance AppCompatTextView \"500.00\""));
    }

    @Test
    public void logOutFromTheHomeMenuEndsTheSession() throws Exception {
        boot();
        run("type mobileNumber 600000002", "type pin 4321", "tap next");
        assertTrue(run("tap menu", "tap logout").startsWith("activity LoginActivity"));
        assertTrue(run("restart").startsWith("activity LoginActivity"));
    }

    @Test
    public void expiredTokenIsRenewedOnTheNextAction() throws Exception {
        boot();
        run("type mobileNumber 600000002", "type pin 4321", "tap next");
        operator("expire");
        // Balance and last transactions are asked for at once: both must come back with one renewal
        String home = run("tap balance");
        assertFalse(home, home.contains("dialog"));
        assertTrue(home, home.contains("balance AppCompatTextView \"100.00\"") && home.contains("+ 100.00"));
    }

    @Test
    public void callsFailingAtOnceOnTheExpiredTokenRenewItOnceWithTheSingleUseRefreshToken() throws Exception {
        String[] valid = {null, "refresh-1"}; // the access token the server takes (none: the stored one expired), the refresh token
        Tokens[] stored = {tokens("access-1", "refresh-1")};
        TokensStorage storage = new TokensStorage() {
            public boolean isEmpty() { return false; }
            public Tokens get() { return stored[0]; }
            public void set(Tokens t) { stored[0] = t; }
        };
        CountDownLatch bothSent = new CountDownLatch(2), bothRenewing = new CountDownLatch(2);
        ResourceRequester resource = r -> {
            if (r.getHeaders().contains("Authorization: Bearer " + valid[0])) return new BaseResponse(200, "{}");
            bothSent.countDown();
            await(bothSent);
            return new BaseResponse(401, "{\"error\":\"expired_token\",\"description\":\"expired\"}");
        };
        // The token endpoint lets a second renewal catch up before it answers; a used refresh token is refused
        ResourceRequester tokenEndpoint = r -> {
            bothRenewing.countDown();
            await(bothRenewing);
            synchronized (valid) {
                if (!r.getParameters().contains("\"refresh_token\":\"" + valid[1] + "\""))
                    return new BaseResponse(400, "{\"error\":\"invalid_refresh_token\",\"description\":\"used\"}");
                valid[0] = "access-2";
                valid[1] = "refresh-2";
                return new BaseResponse(200, "{\"access_token\":\"" + valid[0] + "\",\"refresh_token\":\"" + valid[1] + "\"}");
            }
        };
        Requester requester = new Requester(resource, tokenEndpoint, storage, new Client("consumer-app", "consumer-app-secret"), "oauth/v2/token");
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<Integer> balance = pool.submit(() -> requester.run(new BaseRequest("me/balance", "{}", new HashSet<>())).getStatusCode());
        Future<Integer> transactions = pool.submit(() -> requester.run(new BaseRequest("transactions", "{}", new HashSet<>())).getStatusCode());
        assertEquals(200, (int) balance.get());
        assertEquals(200, (int) transactions.get());
        assertEquals("access-2", stored[0].getAccess());
        pool.shutdown();
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static Tokens tokens(String access, String refresh) {
        return new Tokens() {
            public String getAccess() { return access; }
            public String getRefresh() { return refresh; }
            public String getRol() { return "role_consumer"; }
        };
    }

    @Test
    public void splashOpensDashboardOnlyWithPhoneProfileWithTermsAndConsumerToken() throws Exception {
        prefs("phoneLoginSharePreference").edit().putString("phoneLogin", "+34600000001").commit();
        prefs("ReportToken").edit().putString("Token", "a").putString("Refresh", "r").putString("Rol", "role_consumer").commit();
        prefs("ConsumerProfileSharePreference").edit().putString("name", "Ana").putBoolean("acceptTermsAndConditions", true).commit();
        assertEquals("Dashboard", route());
        prefs("ConsumerProfileSharePreference").edit().putBoolean("acceptTermsAndConditions", false).commit();
        assertEquals("LoginActivity", route());
        prefs("ConsumerProfileSharePreference").edit().putBoolean("acceptTermsAndConditions", true).commit();
        prefs("ReportToken").edit().putString("Rol", "role_merchant").commit();
        assertEquals("LoginActivity", route());
        prefs("ReportToken").edit().putString("Rol", "role_consumer").commit();
        prefs("phoneLoginSharePreference").edit().clear().commit();
        assertEquals("LoginActivity", route());
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The screen SplashScreen opens once its delay has passed. */
    private static String route() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 0; i < 250 && !splash.isFinishing(); i++) Thread.sleep(20);
        return shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
