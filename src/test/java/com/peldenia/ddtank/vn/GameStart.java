package com.peldenia.ddtank.vn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.m6.guestlogin.M6_LoginManager;

import gameserver.GameServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game activity under Robolectric, its host here, then acts as the native
 * game and calls the static entry points given in -Dcalls, one after another, printing the app's
 * log, the screens and dialogs it opens and every call that reaches the native side.
 *
 * mvn -q test -pl app -Dtest=GameStart -Dcalls="doSdkInit(); doSdkLogin(2)"
 *
 * A call is Class.method(arg, ...); without a class it is ddtank_vietnam's. Classes are named by
 * their full name or by their simple name within the packages below. Strings may be quoted.
 * Without a class, the start's own commands come first: open() launches the next screen started,
 * tap(label) clicks the view of that text or id name (in the dialog shown, else the screen),
 * browse(url) hands a URL to the web view shown as its page's link would, settle(ms) waits longer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final String[] PACKAGES = {"com.peldenia.ddtank.vn.", "utils.common.", "com.sdk.common.",
            "com.sdk.im.", "com.peldenia.ddtank.localNotification.", "com.quaririo.ghwwx.", ""};
    private static final long SETTLE_MS = Long.getLong("settle", 1500);

    private static int logsShown;
    private static Dialog dialogShown;
    private static Intent lastStarted;
    private static Activity screen;

    @Test
    public void start() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        ddtank_vietnam activity = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        System.out.println("[start] " + activity.getClass().getName() + " created, started and resumed"
                + ", immersive flags 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
        settle(SETTLE_MS);
        for (String call : System.getProperty("calls", "doSdkInit()").split(";")) {
            if (call.trim().isEmpty()) continue;
            System.out.println("[call] " + call.trim());
            invoke(call.trim());
            settle(SETTLE_MS);
        }
    }

    /** Runs the main looper (its clock too) for a while, so that posted work and answers from other threads land. */
    public static void settle(long ms) throws InterruptedException {
        until(() -> false, ms);
    }

    /** Settles until done holds, for at most ms; says whether it held. */
    public static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** For tests: starts the stand-in game server and the game, and runs the login SDK's init again (each test has new app data). */
    public static ddtank_vietnam launch() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        ddtank_vietnam game = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        M6_LoginManager.init(game, M6_LoginManager.PRODUCTION_ENVIRONMENT, "1.0");
        settle(0);
        NativeCalls.clear();
        lastStarted = null;
        return game;
    }

    /** Launches the next screen the app starts (waiting for it) and makes it the open screen. */
    @SuppressWarnings("unchecked")
    public static Activity open() throws Exception {
        if (!until(() -> lastStarted != null, 10000)) throw new IllegalStateException("no screen started");
        Intent intent = lastStarted;
        lastStarted = null;
        screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        return screen;
    }

    /** Makes the given activity the open screen. */
    public static void open(Activity activity) {
        screen = activity;
    }

    public static void tap(String label) {
        View view = find(root(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())
                || v.getId() > 0 && label.equals(v.getResources().getResourceEntryName(v.getId())));
        if (view == null) throw new IllegalArgumentException("nothing to tap: " + label);
        view.performClick();
    }

    public static void browse(String url) {
        WebView web = shown(WebView.class);
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
    }

    /** The first view of the type in the dialog shown, else in the open screen. */
    public static <T extends View> T shown(Class<T> type) {
        return type.cast(find(root(), type::isInstance));
    }

    /** The view tree of the dialog shown, else of the open screen. */
    private static View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            System.out.println("[log] " + item.tag + ": " + item.msg);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("[screen] " + started);
            if (started.getComponent() != null) lastStarted = started;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            String text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + " / "
                    + shadowOf((AlertDialog) dialog).getMessage() : texts(dialog.getWindow().getDecorView());
            System.out.println("[dialog] " + dialog.getClass().getName() + " " + text);
        }
    }

    private static void invoke(String call) throws Exception {
        int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
        String className = dot < 0 ? "ddtank_vietnam" : call.substring(0, dot);
        String name = call.substring(dot + 1, open).trim();
        List<String> args = splitArgs(call.substring(open + 1, call.lastIndexOf(')')));
        Class<?> cls = dot < 0 && isCommand(name) ? GameStart.class : findClass(className);
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) values[i] = convert(args.get(i), types[i]);
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) System.out.println("[result] " + result);
                return;
            }
        }
        throw new NoSuchMethodException(call);
    }

    private static boolean isCommand(String name) {
        for (Method method : GameStart.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) return true;
        }
        return false;
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static List<String> splitArgs(String text) {
        List<String> args = new ArrayList<String>();
        StringBuilder arg = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) {
                args.add(arg.toString().trim());
                arg.setLength(0);
            } else arg.append(c);
        }
        if (args.size() > 0 || arg.toString().trim().length() > 0) args.add(arg.toString().trim());
        return args;
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == float.class) return Float.parseFloat(value);
        return value.equals("null") ? null : value;
    }
}
