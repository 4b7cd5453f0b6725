/*
 * Lists every layout under src/main/res/layout, adds the aliases declared in values/layouts.xml,
 * and inflates each one with the app theme. For each *_ViewBinding source under src/main/java, it
 * finds the first layout its screen inflates or sets as content, then builds the binding on a new
 * screen instance and that inflated view. Both tests gather every failure and report them in one
 * assertion, so a single run names all broken layouts. A layout listed in PENDING is skipped by
 * both tests while the class it names cannot be loaded. The paths are relative, so the tests must
 * run from the module directory.
 */
package com.mitara.vsla.revolupayconsumerclient;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's layouts inflate, and each checked-in binding finds its views in the layout its screen inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the screens need only resources, not the app's start-up
public class ResourcesTest {

    private static final Path RES = Paths.get("src/main/res"), JAVA = Paths.get("src/main/java");
    /** layouts holding a stand-in widget: skipped while its class is missing */
    private static final Map<String, String> PENDING = Map.of(
            "transactions", "jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout",
            "modal_wheel_datapicker", "com.mitara.vsla.revolupayconsumerclient.utils.datePicker.WheelDatePicker",
            "modal_filter_transactions_by_date", "com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker");

    /**
     * Wrapping the application in AppTheme lets the attributes that layouts take from the theme
     * resolve during inflation.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyLayoutInflates() throws Exception {
        // A TreeSet keeps the names sorted and drops duplicates, so a name that is both a file and
        // an alias is inflated once.
        TreeSet<String> names = new TreeSet<>();
        try (Stream<Path> files = Files.list(RES.resolve("layout"))) {
            files.forEach(f -> names.add(f.getFileName().toString().replace(".xml", "")));
        }
        // Captures the name of each alias item, for example name="main" type="layout" adds main.
        // The attributes must appear in that order, separated by one space.
        Matcher aliases = Pattern.compile("name=\"(\\w+)\" type=\"layout\"").matcher(read(RES.resolve("values/layouts.xml")));
        while (aliases.find()) names.add(aliases.group(1));
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            if (pending(name)) continue;
            try {
                assertNotNull(inflate(name));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // The floor catches a listing that finds nothing, for example from a wrong working
        // directory: with no names the failure list stays empty and the first assertion would
        // pass.
        assertTrue(names.size() >= 68);
    }

    /** A binding throws when an id is missing or of another class. Bindings whose classes do not compile yet are left out. */
    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // Only the first match is used, so a screen that inflates several layouts is checked
        // against the first one in its source.
        Pattern layoutOf = Pattern.compile("(?:inflate|setContentView)\\(R\\.layout\\.(\\w+)");
        List<Path> bindings;
        try (Stream<Path> files = Files.walk(JAVA)) {
            bindings = files.filter(f -> f.toString().endsWith("_ViewBinding.java")).collect(Collectors.toList());
        }
        List<String> failed = new ArrayList<>();
        for (Path binding : bindings) {
            Path source = Paths.get(binding.toString().replace("_ViewBinding.java", ".java"));
            // For src/main/java/a/b/Foo_ViewBinding.java, the source is a/b/Foo.java and the class
            // name is a.b.Foo. The '/' to '.' step relies on '/' being the path separator.
            String className = JAVA.relativize(source).toString().replace(".java", "").replace('/', '.');
            Class<?> target, bindingClass;
            try {
                target = Class.forName(className);
                bindingClass = Class.forName(className + "_ViewBinding");
            } catch (ClassNotFoundException notCompiledYet) {
                continue;
            }
            Matcher layout = layoutOf.matcher(read(source));
            if (!layout.find() || pending(layout.group(1))) continue;
            try {
                // The screen is made with its no-argument constructor; a screen without one throws
                // here and is reported with the others.
                bindingClass.getConstructor(target, View.class)
                        .newInstance(target.getDeclaredConstructor().newInstance(), inflate(layout.group(1)));
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Reflection wraps what a constructor throws in InvocationTargetException, so the
                // cause is reported, such as the binding's error about a missing or mistyped view.
                failed.add(className + " on " + layout.group(1) + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private View inflate(String layout) throws ReflectiveOperationException {
        // Reads the layout id from the R.layout field of the same name; an unknown name throws
        // NoSuchFieldException.
        int id = R.layout.class.getField(layout).getInt(null);
        // Passing a parent without attaching lets the root's layout params be resolved while the
        // view stays detached.
        return LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
    }

    private static boolean pending(String layout) {
        try {
            // True only when the layout is listed and loading its class fails. An unlisted layout,
            // or a class that loads, gives false.
            if (PENDING.containsKey(layout)) Class.forName(PENDING.get(layout));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    private static String read(Path file) throws IOException {
        // Decodes the bytes with the platform's default charset.
        return new String(Files.readAllBytes(file));
    }
}
