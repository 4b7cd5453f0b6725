package com.mitara.vsla.revolupayconsumerclient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URI;

import stubphone.Device;

/**
 * Base of the job tests: each test gets a fresh stand-in server (stubs/server with its seed.json) at
 * the wallet.server.url setting that surefire gives, and starts the app on the phone stand-in
 * (stubs/phone) with {@link #boot()}, then drives it with the phone's commands.
 * The server is loaded by the system class loader, outside Robolectric's sandbox, as it runs in its
 * own process elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTestBase {

    private Object server;
    protected Device phone;

    @Before
    public void startServer() throws Exception {
        URI url = URI.create(System.getProperty("wallet.server.url"));
        Class<?> c = ClassLoader.getSystemClassLoader().loadClass("stubserver.StandInServer");
        server = c.getMethod("start", String.class, int.class, String.class)
                .invoke(null, url.getHost(), url.getPort(), data());
    }

    /** The server's data: a JSON file or text (the seed unless a test needs other users). */
    protected String data() {
        return "stubs/server/seed.json";
    }

    @After
    public void stopServer() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }

    /** Starts the app as the launcher does (SplashScreen) and returns the phone. */
    protected Device boot() throws Exception {
        phone = Device.boot();
        return phone;
    }

    /** Runs the phone's commands in order and returns the screen after the last one. */
    protected String run(String... commands) throws Exception {
        String screen = "";
        for (String command : commands) screen = phone.run(command);
        return screen;
    }

    /** Logs in on the login screen with this mobile number (prefix +34) and PIN, then runs the further commands; returns the screen after the last. */
    protected String logIn(String mobile, String pin, String... then) throws Exception {
        String screen = run("type mobileNumber " + mobile, "type pin " + pin, "tap next");
        return then.length == 0 ? screen : run(then);
    }

    /** The last code the server "sent by SMS" to this phone number. */
    protected String code(String phoneNumber) throws Exception {
        return (String) server.getClass().getMethod("lastCode", String.class).invoke(server, phoneNumber);
    }

    /** An operator command on the server's console (e.g. "finish OP123"); returns its answer. */
    protected String operator(String line) throws Exception {
        return (String) server.getClass().getMethod("command", String.class).invoke(server, line);
    }
}
