/*
 * Before the class runs, a local HTTP server is started on a free port and wallet.server.url is
 * pointed at it; afterwards the old value is restored. The test checks that the running
 * Application is the app's own. It then sends a version check first through Config.serverGateway
 * and then through Config.serverGatewayHighTimeOut, and counts the requests the server received.
 * Each check runs through UseCaseRunner. checkVersionThrough polls, draining the main looper,
 * until an answer or a failure arrives, then requires that the answer came on the main thread.
 */
package com.mitara.vsla.revolupayconsumerclient.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.selvatro.sdkIslandPayConsumer.ServerGateway;
import com.selvatro.sdkIslandPayConsumer.entities.CheckVersion;
import com.selvatro.sdkIslandPayConsumer.useCase.login.CheckAppVersionUseCase;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Application named in the manifest starts and builds both server gateways against the URL of
 * the wallet.server.url setting; a use case run through each one reaches a responder there and its
 * answer comes back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that app.Config is loaded after the setting below is made
@org.robolectric.annotation.Config(instrumentedPackages = "com.mitara.vsla.revolupayconsumerclient.app")
public class ApplicationTest {

    private static HttpServer responder;
    /**
     * The server's handler thread adds entries while the test thread reads them, so a
     * copy-on-write list is used.
     */
    private static final List<String> received = new CopyOnWriteArrayList<>();
    private static String setting;

    @BeforeClass
    public static void startResponder() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set. A
        // backlog of 0 means the default.
        responder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        responder.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Every path gets the same body, and its is_stable true is what the valid-version
            // check below expects.
            byte[] body = "{\"is_stable\":true,\"service_message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        responder.start();
        // The previous value is kept so stopResponder can restore it, or clear the property if it
        // was unset.
        setting = System.getProperty("wallet.server.url");
        System.setProperty("wallet.server.url", "http://127.0.0.1:" + responder.getAddress().getPort());
    }

    @AfterClass
    public static void stopResponder() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        responder.stop(0);
        if (setting == null) System.clearProperty("wallet.server.url");
        else System.setProperty("wallet.server.url", setting);
    }

    @Test
    public void bothGatewaysReachTheConfiguredServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);

        checkVersionThrough(Config.serverGateway);
        // List equality means the first gateway must have made exactly one request, a POST to
        // /device_version_stability.
        assertEquals(List.of("POST /device_version_stability"), received);

        checkVersionThrough(Config.serverGatewayHighTimeOut);
        // Only the count is checked here: a second entry shows the high-timeout gateway reached
        // the same server.
        assertEquals(2, received.size());
    }

    private void checkVersionThrough(ServerGateway gateway) throws InterruptedException {
        AtomicReference<CheckAppVersionUseCase.Response> answer = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        AtomicReference<Thread> callbackThread = new AtomicReference<>();
        new UseCaseRunner<>(new CheckAppVersionUseCase(gateway.checkAppVersionEndpoint),
                response -> { callbackThread.set(Thread.currentThread()); answer.set(response); },
                failure::set)
                .run(new CheckAppVersionUseCase.Request(new CheckVersion("1.0", "android", "consumer")));

        // At most 200 rounds of 25 ms, about 5 seconds. The request runs off the main thread and
        // its callback comes on the main looper, which this loop drains with idle().
        for (int i = 0; i < 200 && answer.get() == null && failure.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(failure.get());
        // The server's is_stable true must arrive as isValidVersion.isValid.
        assertTrue(answer.get().isValidVersion.isValid);
        // The success callback must have run on the main looper's thread, not on the thread that
        // made the request.
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }
}
