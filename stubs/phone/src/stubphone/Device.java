// The phone stand-in: the device that runs the real app under Robolectric and takes a user's commands.
package stubphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone: starts the app's launcher activity and follows the app from then on (activities,
 * results, finish, fragments, dialogs, toasts, permission requests, notifications, links opened),
 * driven by the one-line commands of the README ("The phone").
 * <p>Use in a test (Robolectric runner, LooperMode PAUSED = the default, GraphicsMode NATIVE for shot):
 * <pre>
 *   Device phone = Device.boot();                    // SplashScreen started and followed until quiet
 *   phone.run("type mobileNumber 600000001");        // each run returns the screen after the command
 *   assertTrue(phone.run("tap next").contains("fragment Home"));
 * </pre>
 * run() throws Device.Refused for a command the user could not do (no such view, no dialog,
 * disabled view) and lets the app's own exceptions through. The server URL (system property
 * wallet.server.url) must be set before Robolectric creates the Application (see JobTestBase).
 */
public class Device {
  static final Duration STEP = Duration.ofMillis(10);
  static final long MAX_SETTLE_MS = 30_000;

  final Application app = RuntimeEnvironment.getApplication();
  final String pkg = app.getPackageName();
  final List<Entry> stack = new ArrayList<>();
  final List<String> events = new ArrayList<>();
  final Set<Thread> baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
  final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
  final ShadowLooper looper = shadowOf(Looper.getMainLooper());
  final Map<WebView, String> pages = new IdentityHashMap<>();
  Activity last;
  View held;
  int toasts;
  String prefix;

  /** An activity the phone started, with who started it and for which request code (-1: no result). */
  static class Entry {
    ActivityController<? extends Activity> c;
    Activity caller;
    int request;
    boolean resumed = true, stopped;
  }

  /** A command the user could not do on this screen. */
  public static class Refused extends RuntimeException {
    Refused(String message) {
      super(message);
    }
  }

  /** Starts the launcher activity as the system does and runs until the app is quiet. */
  public static Device boot() throws Exception {
    Device d = new Device();
    Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    d.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(d.pkg), -1);
    d.pass(0);
    return d;
  }

  /** Runs one command line (see README) and returns the screen after it. */
  public String run(String line) throws Exception {
    line = line.trim();
    if (line.isEmpty() || line.startsWith("#")) return "";
    List<String> a = words(line);
    if (held != null) held.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
    held = null;
    String cmd = a.get(0), arg = a.size() > 1 ? a.get(1) : null;
    long wait = 0;
    switch (cmd) {
      case "type": type(arg, line.substring(line.indexOf(arg, 4) + arg.length()).trim()); break;
      case "tap": tap(arg.equals(line.substring(4).trim()) ? byId(arg, true) : byText(arg, topWindow(), false)); break;
      case "choose": choose(byId(arg, true), a.subList(2, a.size())); break;
      case "scroll": scroll(byId(arg, true)); break;
      case "back": back(); break;
      case "dialog": dialog(arg); break;
      case "allow": case "deny": answer(cmd.equals("allow")); break;
      case "wait": wait = Long.parseLong(arg); break;
      case "screen": break;
      case "shot": shot(new File(arg)); break;
      case "camera": camera(new File(arg)); break;
      case "scan": scan(line.substring(4).trim()); break;
      case "web": web(a.subList(1, a.size())); break;
      case "hold": hold(byId(arg, true)); break;
      case "pull": pull(byId(arg, true)); break;
      case "open": open(arg); break;
      case "push": push(a.subList(1, a.size())); break;
      case "contact": contact(String.join(" ", a.subList(1, a.size() - 1)), a.get(a.size() - 1)); break;
      case "restart": // the app is closed (its activities destroyed, its stored data kept) and started from the launcher
        while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), -1);
        break;
      default: throw new Refused("unknown command: " + cmd);
    }
    pass(wait);
    return screen();
  }

  // ---------------------------------------------------------------- following the app

  Entry top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1);
  }

  Activity activity() {
    Entry t = top();
    return t == null ? null : t.c.get();
  }

  /** Starts an activity as the system would: launch mode and flags, or outside the app. */
  void launch(Intent in, int request) {
    PackageManager pm = app.getPackageManager();
    ComponentName cn = in.getComponent();
    if (cn == null) {
      ResolveInfo ri = pm.resolveActivity(in, 0);
      if (ri != null && pkg.equals(ri.activityInfo.packageName)) cn = new ComponentName(pkg, ri.activityInfo.name);
    }
    if (cn == null || !pkg.equals(cn.getPackageName())) {
      if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(in.getAction())) events.add("opened outside the app: " + describe(in));
      return;
    }
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new Refused("no activity " + cn.getClassName());
    }
    int mode = ActivityInfo.LAUNCH_MULTIPLE, flags = in.getFlags();
    try {
      mode = pm.getActivityInfo(cn, 0).launchMode;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
      while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
    Entry same = null;
    for (Entry e : stack) if (e.c.get().getClass() == cls) same = e;
    boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    boolean keep = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || singleTop;
    if (same != null && (same == top() && singleTop || mode >= ActivityInfo.LAUNCH_SINGLE_TASK
        || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
      while (top() != same) close(stack.remove(stack.size() - 1));
      if (keep) {
        if (same.resumed) same.c.pause();
        same.c.newIntent(in);
        bringBack(same, null);
        return;
      }
      close(stack.remove(stack.size() - 1));
    }
    Entry t = top(), e = new Entry();
    if (t != null && t.resumed) {
      t.c.pause();
      t.resumed = false;
    }
    e.caller = t == null ? null : t.c.get();
    e.request = request;
    e.c = Robolectric.buildActivity(cls, in);
    stack.add(e);
    last = e.c.get();
    e.c.setup();
    if (t != null && !t.stopped) {
      t.c.stop();
      t.stopped = true;
    }
  }

  /** The previous activity comes back: restart, the pending result, resume. */
  void bringBack(Entry e, Runnable result) {
    if (e.stopped) e.c.restart();
    if (result != null) result.run();
    e.c.resume().topActivityResumed(true);
    e.resumed = true;
    e.stopped = false;
  }

  void close(Entry e) {
    if (e.resumed) e.c.pause();
    if (!e.stopped) e.c.stop();
    e.c.destroy();
    e.resumed = false;
    e.stopped = true;
  }

  /** Follows what the app did: activities it started, activities that finished. */
  boolean follow() {
    boolean moved = false;
    for (ShadowActivity.IntentForResult r; last != null && (r = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
      launch(r.intent, r.requestCode);
      moved = true;
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      Entry e = stack.get(i);
      Activity a = e.c.get();
      if (!a.isFinishing()) continue;
      moved = true;
      stack.remove(i);
      Entry back = i == stack.size() ? top() : null;
      if (back != null) {
        if (e.resumed) e.c.pause();
        e.resumed = false;
        Activity to = back.c.get();
        ShadowActivity done = shadowOf(a);
        bringBack(back, e.request < 0 || e.caller != to ? null
            : () -> shadowOf(to).internalCallDispatchActivityResult(null, e.request, done.getResultCode(), done.getResultIntent()));
      }
      close(e);
    }
    if (top() != null) last = activity();
    return moved;
  }

  /** Lets at least ms pass (clock and real time), then runs on until the app is quiet. */
  void pass(long ms) throws InterruptedException {
    long start = SystemClock.uptimeMillis(); // the app's clock: each step below also sleeps as long in real time
    int quiet = 0;
    while (true) {
      looper.idle();
      Thread busy = follow() || !looper.isIdle() ? Thread.currentThread() : busy();
      quiet = busy == null ? quiet + 1 : 0;
      long t = SystemClock.uptimeMillis() - start;
      if (t >= ms && quiet >= 5) return;
      if (t > ms + MAX_SETTLE_MS) {
        events.add("still busy after " + MAX_SETTLE_MS / 1000 + " s: " + busy.getName());
        return;
      }
      Thread.sleep(STEP.toMillis());
      looper.idleFor(STEP);
    }
  }

  /** A (non-daemon) thread the app started is working: running, or waiting with a deadline (sleep, join, a Timer's next task). */
  Thread busy() {
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
      Thread t = e.getKey();
      Thread.State s = t.getState();
      if (t == Thread.currentThread() || t.isDaemon() || baseline.contains(t) || s == Thread.State.WAITING) continue;
      boolean idlePool = false;
      for (StackTraceElement f : e.getValue()) idlePool |= f.getMethodName().equals("getTask") && f.getClassName().endsWith("ThreadPoolExecutor");
      if (!idlePool) return t;
    }
    return null;
  }

  // ---------------------------------------------------------------- the screen

  /** The screen: activity and fragment, each window's visible views, pending permission request, toasts, notifications, links opened. */
  public String screen() {
    StringBuilder s = new StringBuilder();
    Activity a = activity();
    if (a == null) s.append("no activity (the app is closed)\n");
    else {
      s.append("activity ").append(cls(a));
      if (a instanceof FragmentActivity)
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
          if (f.isVisible()) s.append("  fragment ").append(cls(f));
      s.append('\n');
      for (View w : windows()) {
        if (w != a.getWindow().peekDecorView()) {
          Dialog d = dialogOf(w);
          s.append(d == null ? "window" : "dialog " + cls(d)).append('\n');
        }
        dump(w, s, "  ");
      }
      ShadowActivity.PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
      if (p != null && !answered.contains(p))
        s.append("permission request ").append(String.join(", ", p.requestedPermissions)).append(" (allow | deny)\n");
    }
    List<Toast> shown = shadowOf(app).getShownToasts();
    for (; toasts < shown.size(); toasts++) s.append("toast \"").append(toastText(shown.get(toasts))).append("\"\n");
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(nm).getAllNotifications())
      s.append("notification \"").append(str(n.extras.getCharSequence(Notification.EXTRA_TITLE))).append("\" \"")
          .append(str(n.extras.getCharSequence(Notification.EXTRA_TEXT))).append("\"\n");
    for (String e : events) s.append(e).append('\n');
    events.clear();
    return collapse(s.toString());
  }

  static String toastText(Toast t) {
    List<String> out = new ArrayList<>();
    try {
      out.add(str((String) field(shadowOf(t), "text")));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    if (t.getView() != null) texts(t.getView(), out);
    out.remove("");
    return String.join(" | ", out);
  }

  /** The windows of the foreground activity, bottom to top (activity, dialogs, popups). */
  List<View> windows() {
    List<View> out = new ArrayList<>();
    Activity a = activity();
    if (a == null) return out;
    for (View v : WindowManagerGlobal.getInstance().getWindowViews())
      if (v.getVisibility() == View.VISIBLE && (v == a.getWindow().peekDecorView() || activityOf(v.getContext()) == a)) out.add(v);
    out.sort((x, y) -> Integer.compare(type(x), type(y)));
    return out;
  }

  static int type(View root) {
    return root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
  }

  static Activity activityOf(Context c) {
    while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
    return c instanceof Activity ? (Activity) c : null;
  }

  static Dialog dialogOf(View root) {
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return d;
    return null;
  }

  void dump(View v, StringBuilder s, String ind) {
    if (v.getVisibility() != View.VISIBLE) return;
    String d = describe(v);
    if (d != null) {
      s.append(ind).append(prefix == null ? "" : prefix).append(d).append('\n');
      prefix = null;
      ind += "  ";
    }
    if (!(v instanceof ViewGroup) || v instanceof AbsSpinner) return;
    ViewGroup g = (ViewGroup) v;
    boolean rows = g instanceof AdapterView || g instanceof RecyclerView;
    for (int i = 0; i < g.getChildCount(); i++) {
      View c = g.getChildAt(i);
      if (rows) prefix = "[" + position(g, c) + "] ";
      dump(c, s, ind);
      if (rows && prefix != null && c.getVisibility() == View.VISIBLE) s.append(ind).append(prefix).append('\n');
      prefix = null;
    }
  }

  static int position(ViewGroup list, View row) {
    return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row) : ((AdapterView<?>) list).getPositionForView(row);
  }

  /** One line for a view the user can see or use; null for a plain container. */
  String describe(View v) {
    String id = idName(v);
    StringBuilder b = new StringBuilder(id == null ? "-" : id).append(' ').append(cls(v));
    boolean show = id != null && (v.isClickable() || !"android".equals(v.getResources().getResourcePackageName(v.getId())));
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      String text = str(t.getText()), hint = str(t.getHint());
      if (!text.isEmpty() || v instanceof EditText) b.append(" \"").append(text).append('"');
      if (text.isEmpty() && !hint.isEmpty()) b.append(" hint=\"").append(hint).append('"');
      if (t.getError() != null) b.append(" error=\"").append(str(t.getError())).append('"');
      show |= !text.isEmpty() || !hint.isEmpty();
    }
    if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
    if (v instanceof AbsSpinner) {
      AbsSpinner sp = (AbsSpinner) v;
      int p = sp.getSelectedItemPosition();
      b.append(" [").append(p).append("] \"").append(p < 0 ? "" : itemText(sp.getAdapter(), p, sp)).append("\" of ").append(sp.getCount());
    } else if (v instanceof AdapterView) b.append(" (").append(((AdapterView<?>) v).getCount()).append(" items)");
    if (v instanceof WebView) {
      show = true;
      b.append(" ").append(page((WebView) v));
    }
    show |= v instanceof CameraView || v instanceof BarcodeView;
    if (!v.isEnabled()) b.append(" disabled");
    return show ? b.toString() : null;
  }

  String itemText(Adapter ad, int p, ViewGroup parent) {
    try {
      List<String> t = new ArrayList<>();
      texts(ad.getView(p, null, parent), t);
      return String.join(" | ", t);
    } catch (RuntimeException e) {
      return String.valueOf(ad.getItem(p));
    }
  }

  static void texts(View v, List<String> out) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(str(((TextView) v).getText()));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
  }

  String idName(View v) {
    if (v.getId() == View.NO_ID) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  static String cls(Object o) {
    Class<?> c = o.getClass();
    while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
    return c.getSimpleName();
  }

  static String str(CharSequence cs) {
    String s = cs == null ? "" : cs.toString().replace("\n", "\\n");
    return s.length() > 120 ? s.substring(0, 117) + "..." : s;
  }

  /** Equal lines in a row (e.g. the dots of a PIN pad) become one line with a count. */
  static String collapse(String s) {
    StringBuilder b = new StringBuilder();
    String prev = null;
    int n = 0;
    for (String l : (s + "\u0000").split("\n")) {
      if (l.equals(prev)) {
        n++;
        continue;
      }
      if (prev != null) b.append(prev).append(n > 1 ? "  (x" + n + ")" : "").append('\n');
      prev = l;
      n = 1;
    }
    return b.toString();
  }

  static String describe(Intent in) {
    if (Intent.ACTION_CHOOSER.equals(in.getAction()) && in.getParcelableExtra(Intent.EXTRA_INTENT) != null)
      return describe((Intent) in.getParcelableExtra(Intent.EXTRA_INTENT));
    StringBuilder b = new StringBuilder(String.valueOf(in.getAction()).replace("android.intent.action.", ""));
    if (in.getData() != null) b.append(' ').append(in.getData());
    Bundle x = in.getExtras();
    if (x != null) for (String k : x.keySet()) {
      Object v = x.get(k);
      if (v instanceof CharSequence || v instanceof String[])
        b.append(' ').append(k.replace("android.intent.extra.", "")).append('=').append(v instanceof String[] ? String.join(",", (String[]) v) : v);
    }
    return b.toString();
  }

  // ---------------------------------------------------------------- finding views

  View topWindow() {
    List<View> w = windows();
    if (w.isEmpty()) throw new Refused("no activity on the screen");
    // a window that takes no focus (a field's error popup) covers nothing: touches and keys reach the one below
    for (int i = w.size() - 1; i > 0; i--)
      if (!(w.get(i).getLayoutParams() instanceof WindowManager.LayoutParams)
          || (((WindowManager.LayoutParams) w.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w.get(i);
    return w.get(0);
  }

  /** The view with this id name in the top window (a dialog covers the activity). */
  View byId(String name, boolean visible) {
    View v = find(topWindow(), x -> name.equals(idName(x)), visible);
    if (v != null) return v;
    for (View w : windows())
      if (find(w, x -> name.equals(idName(x)), visible) != null) throw new Refused(name + " is covered by a dialog");
    throw new Refused("no " + (visible ? "visible view " : "view ") + name);
  }

  View byText(String text, View window, boolean idToo) {
    for (boolean exact : new boolean[] {true, false}) {
      View v = find(window, x -> x instanceof TextView && (exact ? str(((TextView) x).getText()).trim().equals(text)
          : str(((TextView) x).getText()).trim().equalsIgnoreCase(text)) || idToo && text.equals(idName(x)), true);
      if (v != null) return v;
    }
    throw new Refused("nothing shows \"" + text + "\"");
  }

  interface Test {
    boolean ok(View v);
  }

  /** A device part (camera, scanner, web view) in any window: it works even under a dialog. */
  View anywhere(Test t) {
    List<View> w = windows();
    for (int i = w.size() - 1; i >= 0; i--) if (find(w.get(i), t, true) != null) return find(w.get(i), t, true);
    return null;
  }

  static View find(View v, Test t, boolean visible) {
    if (visible && v.getVisibility() != View.VISIBLE) return null;
    if (t.ok(v)) return v;
    if (v instanceof ViewGroup && !(v instanceof AbsSpinner))
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), t, visible);
        if (f != null) return f;
      }
    return null;
  }

  // ---------------------------------------------------------------- commands

  void tap(View v) {
    if (!v.isEnabled()) throw new Refused("disabled: " + describe(v));
    View t = v;
    while (!t.isClickable() && t.getParent() instanceof View && !(t.getParent() instanceof AdapterView)) t = (View) t.getParent();
    if (!t.isClickable() && t.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) t.getParent();
      int p = list.getPositionForView(t);
      list.performItemClick(t, p, list.getItemIdAtPosition(p));
      return;
    }
    if (!t.isClickable()) t = v;
    if (t.isFocusableInTouchMode()) t.requestFocus();
    // a switch that turns in its own touch handling, not in performClick, gets the finger down and up
    if (t instanceof Checkable && !(t instanceof android.widget.CompoundButton)) touch(t);
    else t.performClick();
  }

  void touch(View t) {
    long down = android.os.SystemClock.uptimeMillis();
    t.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, t.getWidth() / 2f, t.getHeight() / 2f, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    t.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, t.getWidth() / 2f, t.getHeight() / 2f, 0));
  }

  /** Types like a keyboard: clears the field, then enters one character at a time; a final \n presses the action key. */
  void type(String id, String text) {
    if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) text = text.substring(1, text.length() - 1);
    boolean enter = text.endsWith("\\n");
    if (enter) text = text.substring(0, text.length() - 2);
    View v = byId(id, false);
    if (!(v instanceof EditText)) throw new Refused("not a text field: " + id);
    EditText t = (EditText) v;
    if (!t.isEnabled()) throw new Refused("disabled: " + describe(t));
    t.requestFocus();
    if (t.length() > 0) t.getText().clear();
    for (char c : text.toCharArray()) t.getText().append(c);
    if (enter) {
      int action = t.getImeOptions() & EditorInfo.IME_MASK_ACTION;
      t.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }
  }

  /** Wheels (number pickers, e.g. a date picker's) turn, as the user scrolls them, to the item showing each word (or that value), one word a wheel; other views take one index. */
  void choose(View v, List<String> items) throws Exception {
    List<View> wheels = new ArrayList<>();
    all(v, x -> x instanceof NumberPicker, wheels);
    if (wheels.isEmpty()) {
      if (items.size() != 1 || !items.get(0).matches("\\d+")) throw new Refused("no wheels to turn in " + describe(v) + ": choose ID INDEX");
      choose(v, Integer.parseInt(items.get(0)));
      return;
    }
    java.lang.reflect.Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
    turn.setAccessible(true);
    for (int k = 0; k < items.size(); k++) {
      NumberPicker w = (NumberPicker) wheels.get(k);
      String[] shown = w.getDisplayedValues();
      int i = shown == null ? -1 : java.util.Arrays.asList(shown).indexOf(items.get(k));
      int value = i >= 0 ? w.getMinValue() + i : items.get(k).matches("\\d+") ? Integer.parseInt(items.get(k)) : w.getMinValue() - 1;
      if (value < w.getMinValue() || value > w.getMaxValue()) throw new Refused("wheel " + (k + 1) + " of " + describe(v) + " shows no " + items.get(k));
      turn.invoke(w, value, true);
    }
  }

  static void all(View v, Test t, List<View> out) {
    if (t.ok(v)) out.add(v);
    else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), t, out);
  }

  void choose(View v, int i) {
    if (v instanceof AbsSpinner) {
      ((AbsSpinner) v).setSelection(i);
    } else if (v instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) v;
      list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
    } else if (v instanceof RecyclerView) {
      RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(i);
      if (h == null) throw new Refused("item " + i + " is not on the screen");
      tap(h.itemView);
    } else if (v instanceof RadioGroup) {
      tap(((RadioGroup) v).getChildAt(i));
    } else if (v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount()) {
      // rows added one by one to a plain layout: the row's first view with a click listener
      View row = ((ViewGroup) v).getChildAt(i), c = find(row, View::hasOnClickListeners, true);
      tap(c != null ? c : row);
    } else throw new Refused("not a list: " + describe(v));
  }

  /** Scrolls a list to its last item, as a finger flinging it does. */
  void scroll(View v) {
    if (!(v instanceof AbsListView)) throw new Refused("not a list: " + describe(v));
    ((AbsListView) v).setSelection(((AbsListView) v).getCount() - 1);
  }

  void back() {
    View w = topWindow();
    Dialog d = dialogOf(w);
    if (d != null) d.onBackPressed();
    else if (w != activity().getWindow().peekDecorView()) WindowManagerGlobal.getInstance().removeView(w, true);
    else activity().onBackPressed();
  }

  void dialog(String button) {
    View w = topWindow();
    if (w == activity().getWindow().peekDecorView()) throw new Refused("no dialog open");
    tap(byText(button, w, true));
  }

  /** Answers the pending permission request as the system's dialog would. */
  void answer(boolean allow) {
    Entry e = top();
    Activity a = activity();
    ShadowActivity.PermissionsRequest p = a == null ? null : shadowOf(a).getLastRequestedPermission();
    if (p == null || !answered.add(p)) throw new Refused("no permission request");
    int[] r = new int[p.requestedPermissions.length];
    java.util.Arrays.fill(r, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) shadowOf(app).grantPermissions(p.requestedPermissions);
    else shadowOf(app).denyPermissions(p.requestedPermissions);
    if (e.resumed) e.c.pause();
    // as Activity.dispatchRequestPermissionsResult does: the next request is not refused as a second one at a time
    org.robolectric.util.ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
    a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, r);
    e.c.resume().topActivityResumed(true);
    e.resumed = true;
  }

  /** A picture of the screen: the foreground activity's windows drawn by Robolectric's native graphics, dialogs dimming what is behind them. */
  void shot(File f) throws Exception {
    View decor = activity().getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    for (View w : windows()) {
      Rect at = new Rect(0, 0, w.getWidth(), w.getHeight());
      if (w != decor && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
        Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, at);
      }
      c.save();
      c.translate(at.left, at.top);
      w.draw(c);
      c.restore();
    }
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    try (OutputStream o = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    events.add("shot " + f + " " + b.getWidth() + "x" + b.getHeight());
  }

  /** Hands the picture in the file to the camera view's listeners, as the camera engine does after a snapshot. */
  void camera(File f) throws Exception {
    CameraView cv = (CameraView) anywhere(x -> x instanceof CameraView);
    if (cv == null) throw new Refused("no camera on the screen");
    byte[] data = Files.readAllBytes(f.toPath());
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, o);
    Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
    Constructor<?> k = stubClass.getDeclaredConstructor();
    k.setAccessible(true);
    Object stub = k.newInstance();
    stubClass.getField("data").set(stub, data);
    stubClass.getField("isSnapshot").set(stub, true);
    stubClass.getField("size").set(stub, new Size(Math.max(o.outWidth, 1), Math.max(o.outHeight, 1)));
    stubClass.getField("facing").set(stub, cv.getFacing());
    stubClass.getField("format").set(stub, PictureFormat.JPEG);
    Object callbacks = field(cv, "mCameraCallbacks");
    java.lang.reflect.Method m = callbacks.getClass().getMethod("dispatchOnPictureTaken", stubClass);
    m.setAccessible(true);
    m.invoke(callbacks, stub);
  }

  /** Hands the text to the barcode view as a decoded QR code, through the view's own result handler. */
  void scan(String text) throws Exception {
    BarcodeView bv = (BarcodeView) anywhere(x -> x instanceof BarcodeView);
    if (bv == null) throw new Refused("no scanner on the screen");
    int what = app.getResources().getIdentifier("zxing_decode_succeeded", "id", pkg);
    BarcodeResult r = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    ((android.os.Handler.Callback) field(bv, "resultCallback")).handleMessage(Message.obtain(null, what, r));
  }

  static Object field(Object o, String name) throws Exception {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException ignored) {
      }
    throw new NoSuchFieldException(name);
  }

  String page(WebView w) {
    String u = shadowOf(w).getLastLoadedUrl();
    if (u != null && !u.startsWith("javascript:")) pages.put(w, u);
    return pages.get(w);
  }

  /**
   * The page the WebView was sent to, followed like a browser with a user who submits each form
   * (redirects, forms, meta refresh) until it leaves the site or a page asks nothing new; the app's WebViewClient
   * then gets the URL it ends on, as a WebView reports a navigation. NAME=VALUE fills a form's field.
   */
  void web(List<String> fill) throws Exception {
    Map<String, String> typed = new java.util.HashMap<>();
    for (String p : fill) typed.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
    WebView w = (WebView) anywhere(x -> x instanceof WebView);
    if (w == null) w = (WebView) find(activity().getWindow().getDecorView(), x -> x instanceof WebView, false); // hidden until loaded
    if (w == null || page(w) == null) throw new Refused("no web page on the screen");
    String url = page(w);
    URL site = new URL(url);
    String method = "GET", body = null;
    Set<String> seen = new HashSet<>();
    for (int i = 0; i < 20 && new URL(url).getAuthority().equals(site.getAuthority()); i++) {
      HttpURLConnection c = (HttpURLConnection) reach(url).openConnection();
      c.setInstanceFollowRedirects(false);
      c.setRequestMethod(method);
      if (body != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
      }
      int code = c.getResponseCode();
      String next = c.getHeaderField("Location");
      String html = "";
      try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
        if (in != null) html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      method = "GET";
      body = null;
      if (next == null) {
        Matcher m = Pattern.compile("(?is)<form[^>]*>.*?</form>").matcher(html);
        if (m.find()) {
          String form = m.group();
          next = attr(form, "action");
          method = "post".equalsIgnoreCase(attr(form, "method")) ? "POST" : "GET";
          StringBuilder q = new StringBuilder();
          Matcher in = Pattern.compile("(?is)<input[^>]*>").matcher(form);
          for (String name; in.find(); )
            if ((name = attr(in.group(), "name")) != null)
              q.append(q.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
                  .append(URLEncoder.encode(typed.getOrDefault(name, java.util.Objects.toString(attr(in.group(), "value"), "")), "UTF-8"));
          if (method.equals("POST")) body = q.toString();
          else next = (next == null ? url : next) + (q.length() > 0 ? "?" + q : "");
          if (next == null) next = url;
        } else {
          Matcher r = Pattern.compile("(?is)<meta[^>]*refresh[^>]*url=([^\"'>]+)").matcher(html);
          if (r.find()) next = r.group(1);
        }
      }
      if (next == null || !seen.add(method + " " + next + body)) break;
      url = new URL(new URL(url), next.replace("&amp;", "&")).toString();
    }
    WebViewClient client = shadowOf(w).getWebViewClient();
    events.add("web page ends at " + url);
    if (client == null || client.shouldOverrideUrlLoading(w, url)) return;
    client.onPageStarted(w, url, null);
    client.doUpdateVisitedHistory(w, url, false);
    client.onPageFinished(w, url);
  }

  /** The phone has no internet: a page of a site other than the stand-in server is asked of the server's site page. */
  static URL reach(String url) throws IOException {
    URL u = new URL(url), server = new URL(System.getProperty("wallet.server.url"));
    return u.getAuthority().equals(server.getAuthority()) ? u : new URL(server, "/site?url=" + URLEncoder.encode(url, "UTF-8"));
  }

  /** A finger pressed on the view and kept there: the next command lifts it. */
  void hold(View v) {
    held = v;
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
  }

  /** A finger drags the view down from its top and lets go, as the user pulls a list to refresh it. */
  void pull(View v) throws Exception {
    float x = v.getWidth() / 2f;
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, 610, 0));
    // the indicator's view animation runs; the view hears of its end from the draw pass, which does not run here
    Map<View, android.view.animation.Animation> moving = new IdentityHashMap<>();
    animated(v, moving);
    looper.idleFor(Duration.ofSeconds(1));
    java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
    end.setAccessible(true);
    for (Map.Entry<View, android.view.animation.Animation> m : moving.entrySet()) if (m.getValue().hasEnded()) end.invoke(m.getKey());
  }

  static void animated(View v, Map<View, android.view.animation.Animation> out) {
    if (v.getAnimation() != null) out.put(v, v.getAnimation());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) animated(((ViewGroup) v).getChildAt(i), out);
  }

  static String attr(String tag, String name) {
    Matcher m = Pattern.compile("(?is)\\b" + name + "\\s*=\\s*[\"']([^\"']*)").matcher(tag.substring(0, tag.indexOf('>') + 1));
    return m.find() ? m.group(1) : null;
  }

  /** Opens a link with the app, as the system does for a link the user follows. */
  void open(String uri) {
    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ResolveInfo ri = app.getPackageManager().resolveActivity(in, 0);
    if (ri == null || !pkg.equals(ri.activityInfo.packageName)) throw new Refused("the app does not open " + uri);
    launch(in, -1);
  }

  /** Delivers a push message to the app's messaging service: title, body, channel make the notification part, the rest is data. */
  void push(List<String> pairs) {
    Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(pkg);
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(filter, 0);
    if (found.isEmpty()) throw new Refused("the app has no messaging service");
    Bundle b = new Bundle();
    b.putString("from", "push");
    for (String p : pairs) {
      String k = p.substring(0, p.indexOf('=')), v = p.substring(p.indexOf('=') + 1);
      if (k.equals("title") || k.equals("body") || k.equals("channel")) {
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n." + (k.equals("channel") ? "android_channel_id" : k), v);
      } else b.putString(k, v);
    }
    try {
      Class<? extends FirebaseMessagingService> c = Class.forName(found.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
      Robolectric.buildService(c).create().get().onMessageReceived(new RemoteMessage(b));
    } catch (ClassNotFoundException e) {
      throw new Refused("no service " + e.getMessage());
    }
  }

  /** Adds a contact to the device's address book. */
  void contact(String name, String phone) {
    Contacts.rows.add(new String[] {name, phone});
    app.getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
  }

  /** The device's address book: every query gets one phone row per contact (what the Contacts stand-in reads). */
  public static class Contacts extends ContentProvider {
    static final List<String[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
      rows.clear();
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      List<String> cols = java.util.Arrays.asList("_id", "contact_id", "display_name", "data1", "has_phone_number", "mimetype");
      MatrixCursor c = new MatrixCursor(projection != null ? projection : cols.toArray(new String[0]));
      for (int i = 0; i < rows.size(); i++) {
        Object[] v = {i + 1, i + 1, rows.get(i)[0], rows.get(i)[1], 1, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        MatrixCursor.RowBuilder r = c.newRow();
        for (String col : c.getColumnNames()) {
          int k = cols.indexOf(col.equals("number") ? "data1" : col.equals("display_name_primary") ? "display_name" : col);
          r.add(k < 0 ? null : v[k]);
        }
      }
      return c;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** Splits a command line into words; "quoted words" stay whole. */
  static List<String> words(String line) {
    List<String> out = new ArrayList<>();
    Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
    while (m.find()) out.add(m.group(1) != null ? m.group(1) : m.group(2));
    return out;
  }
}
