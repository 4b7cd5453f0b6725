// The phone stand-in: starts Robolectric with the app, then reads the user's commands (see README, "The phone").
package stubphone;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * java -cp target/classes:target/test-classes:$(cat target/test-classpath.txt) stubphone.Phone
 *      [--server [--port P] [--data FILE.json]] [--log] [SCRIPT]
 * Commands come from SCRIPT, or from standard input; the screen is printed after each.
 * Robolectric runs inside JUnit, so main() runs this class as a one-test JUnit class (session()).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

  public static void main(String[] args) throws Exception {
    String script = null, data = null;
    boolean server = false;
    int port = 0;
    for (int i = 0; i < args.length; i++)
      switch (args[i]) {
        case "--server": server = true; break;
        case "--port": port = Integer.parseInt(args[++i]); break;
        case "--data": data = args[++i]; break;
        case "--log": System.setProperty("robolectric.logging", "stdout"); break;
        default: script = args[i];
      }
    System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars", "false"));
    System.setProperty("maven.repo.local", System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository"));
    if (script != null) System.setProperty("stubphone.script", script);
    Object s = null;
    if (server) {
      // the stand-in server (stubs/server), found at run time: the phone compiles without it
      Class<?> c = Class.forName("stubserver.StandInServer");
      Method start = c.getMethod("start", String.class, int.class, String.class);
      s = start.invoke(null, "127.0.0.1", port, data);
      System.setProperty("wallet.server.url", "http://127.0.0.1:" + c.getMethod("port").invoke(s));
      System.out.println("server " + System.getProperty("wallet.server.url"));
    }
    org.junit.runner.Result r = new JUnitCore().run(Phone.class);
    for (Failure f : r.getFailures()) System.out.println(f.getTrace());
    if (s != null) s.getClass().getMethod("stop").invoke(s);
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** The session: boot the app, then one command a line until the input ends or "quit". */
  @Test
  public void session() throws Exception {
    String script = System.getProperty("stubphone.script");
    boolean echo = script != null || System.console() == null;
    Device phone = Device.boot();
    System.out.print(phone.screen());
    try (BufferedReader in = new BufferedReader(script != null ? new FileReader(script) : new InputStreamReader(System.in))) {
      for (String line; prompt(!echo) && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
        if (echo && !line.isBlank()) System.out.println("> " + line);
        try {
          System.out.print(phone.run(line));
        } catch (Device.Refused e) {
          System.out.println("! " + e.getMessage());
        } catch (Exception | Error e) {
          System.out.print("! the app failed: ");
          e.printStackTrace(System.out);
        }
      }
    }
  }

  static boolean prompt(boolean show) {
    if (show) System.out.print("> ");
    return true;
  }
}
