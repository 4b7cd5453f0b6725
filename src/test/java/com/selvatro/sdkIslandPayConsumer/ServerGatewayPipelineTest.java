/*
 * Starts a JDK HttpServer on a free loopback port before each test and builds a ServerGateway that
 * sends to it. It then drives the balance and security-questions use cases through that gateway.
 * The responder records each request in seen and answers with the next queued {status, body}, so a
 * test queues one reply for each request the gateway will make, in order. Tokens go into
 * Config.TOKENS_STORAGE, which the gateway also uses, so tests set them before calling and can
 * read back renewed ones.
 */
package com.selvatro.sdkIslandPayConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.selvatro.http.context.Server;
import com.selvatro.sdkIslandPayConsumer.entities.PhoneConsumerLang;
import com.selvatro.sdkIslandPayConsumer.entities.WalletId;
import com.selvatro.sdkIslandPayConsumer.exceptions.InsuficientFundsExceptions;
import com.selvatro.sdkIslandPayConsumer.exceptions.LimitAttemptsExeededException;
import com.selvatro.sdkIslandPayConsumer.exceptions.NotFundException;
import com.selvatro.sdkIslandPayConsumer.oauth.Tokens;
import com.selvatro.sdkIslandPayConsumer.useCase.login.ConsumerSecurityQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.WalletTotalBalanceUseCase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The request pipeline every server call rests on: a ServerGateway wired as app.Application wires it. */
@RunWith(RobolectricTestRunner.class)
public class ServerGatewayPipelineTest {

    /** One request as the responder saw it: "METHOD /path?query", the Authorization header and the body. */
    private static class Seen {
        /**
         * line holds the method and the request URI with its query, for example POST
         * /oauth/v2/token.
         */
        String line, authorization, body;
    }

    private HttpServer responder;
    /**
     * poll hands replies out first in, first out and gives null once the queue is empty, so a
     * request beyond those queued finds no reply.
     */
    private final Deque<String[]> answers = new ArrayDeque<>();   // {status, body}, in order
    private final List<Seen> seen = new ArrayList<>();
    private ServerGateway gateway;

    @Before
    public void startResponder() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        responder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        responder.createContext("/", exchange -> {
            Seen s = new Seen();
            s.line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            // getFirst gives null when the header is missing; String.valueOf turns that into the
            // text "null" instead of failing.
            s.authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).trim();
            s.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(s);
            String[] answer = answers.poll();
            byte[] out = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        responder.start();
        // The base URL uses the port actually bound, and the rest of the wiring is taken from
        // Config.
        gateway = new ServerGateway(new Server("http://127.0.0.1:" + responder.getAddress().getPort()),
                Config.client, Config.TOKENS_STORAGE,
                Config.RequesterPost, Config.RequesterGet, Config.RequesterPut, Config.RequesterPatch, Config.RequesterDelete);
    }

    @After
    public void stopResponder() {
        responder.stop(0);
    }

    /**
     * Replaces the stored tokens with fixed ones; a null refresh token makes the gateway renew
     * with client credentials.
     */
    private void storeTokens(String access, String refresh) {
        Config.TOKENS_STORAGE.set(new Tokens() {
            public String getAccess() { return access; }
            public String getRefresh() { return refresh; }
            public String getRol() { return "role_consumer"; }
        });
    }

    /**
     * Wallet 7 is asked for as GET /me/balance?wallet_id=7, and the reply's balance field comes
     * back as totalBalance.totalBalance.
     */
    private Double balance() {
        return new WalletTotalBalanceUseCase(gateway.walletTotalBalanceEndpoint)
                .execute(new WalletTotalBalanceUseCase.Request(new WalletId("7"))).totalBalance.totalBalance;
    }

    @Test
    public void requestGoesToTheResourceUnderTheBaseUrlWithTheStoredBearerToken() {
        storeTokens("access-1", "refresh-1");
        answers.add(new String[]{"200", "{\"balance\": 12.5}"});

        assertEquals(12.5, balance(), 0.0);
        assertEquals("GET /me/balance?wallet_id=7", seen.get(0).line);
        assertEquals("Bearer access-1", seen.get(0).authorization);
    }

    @Test
    public void expiredTokenIsRenewedOnceWithTheRefreshGrantAndTheCallRetried() throws Exception {
        storeTokens("access-1", "refresh-1");
        // Three replies for three requests: the 401 expired_token, the token renewal, then the
        // retried balance call.
        answers.add(new String[]{"401", "{\"error\":\"expired_token\",\"description\":\"expired\"}"});
        answers.add(new String[]{"200", "{\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\",\"roles\":[\"role_consumer\"]}"});
        answers.add(new String[]{"200", "{\"balance\": 3}"});

        assertEquals(3.0, balance(), 0.0);
        // Exactly three requests, so the token was renewed once and the call retried once.
        assertEquals(3, seen.size());
        assertEquals("POST /oauth/v2/token", seen.get(1).line);
        JSONObject grant = new JSONObject(seen.get(1).body);
        assertEquals("refresh_token", grant.getString("grant_type"));
        // The refresh grant sends the stored refresh token and the app's client id in a JSON body.
        assertEquals("refresh-1", grant.getString("refresh_token"));
        assertEquals(Config.clientId, grant.getString("client_id"));
        assertEquals("Bearer access-2", seen.get(2).authorization);
        // The renewed access token is stored as well as sent on the retried call.
        assertEquals("access-2", Config.TOKENS_STORAGE.get().getAccess());
    }

    @Test
    public void withoutARefreshTokenTheRenewalUsesClientCredentials() throws Exception {
        storeTokens("access-1", null);
        answers.add(new String[]{"401", "{\"error\":\"expired_token\",\"description\":\"expired\"}"});
        // A renewal reply with only access_token, with no refresh_token or roles, is still
        // accepted.
        answers.add(new String[]{"200", "{\"access_token\":\"access-2\"}"});
        answers.add(new String[]{"200", "{\"balance\": 1}"});

        assertEquals(1.0, balance(), 0.0);
        JSONObject grant = new JSONObject(seen.get(1).body);
        assertEquals("client_credentials", grant.getString("grant_type"));
        assertEquals(Config.clientSecret, grant.getString("client_secret"));
    }

    @Test
    public void theSecurityQuestionsOfAPhoneAreAskedForInTheGivenLanguage() {
        storeTokens("access-1", "refresh-1");
        answers.add(new String[]{"200", "[]"});

        new ConsumerSecurityQuestionsUseCase(gateway.consumerSecurityQuestionsEndpoint)
                .execute(new ConsumerSecurityQuestionsUseCase.Request(new PhoneConsumerLang("600000001", "es")));
        // The phone goes into the path and the language into the lang query parameter.
        assertEquals("GET /consumer/600000001/security_questions?lang=es", seen.get(0).line);
    }

    @Test
    public void errorBodiesBecomeTheSdkExceptionsByStatusAndError() {
        storeTokens("access-1", "refresh-1");
        // Each case queues a single reply, so every error must be mapped without a token renewal
        // or a retry.
        assertFailsWith("404", "{\"error\":\"not_found\",\"description\":\"no wallet\"}", NotFundException.class);
        assertFailsWith("409", "{\"error\":\"insufficient_funds\",\"description\":\"not enough\"}", InsuficientFundsExceptions.class);
        assertFailsWith("423", "{\"error\":\"locked\",\"description\":\"too many attempts\"}", LimitAttemptsExeededException.class);
    }

    /**
     * fail throws an AssertionError, not a RuntimeException, so a call that returns normally is
     * not caught here.
     */
    private void assertFailsWith(String status, String body, Class<?> expected) {
        answers.add(new String[]{status, body});
        try {
            balance();
            fail("no exception for " + status);
        } catch (RuntimeException e) {
            // The app reads the SDK's exception two levels down: RuntimeException(HttpException(sdk exception)).
            assertTrue(status + " gave " + e.getCause().getCause(), expected.isInstance(e.getCause().getCause()));
        }
    }
}
