package com.peldenia.ddtank.vn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game activity under Robolectric, its host here, then acts as the native
 * game and calls the static entry points given in -Dcalls, one after another, printing the app's
 * log, the screens and dialogs it opens and every call that reaches the native side.
 *
 * mvn -q test -pl app -Dtest=GameStart -Dcalls="doSdkInit(); doSdkLogin(2)"
 * (-Ddata=URI launches the game from that link; result(code, ...) answers the last screen started.)
 *
 * A call is Class.method(arg, ...); without a class it is ddtank_vietnam's. Classes are named by
 * their full name or by their simple name within the packages below. Strings may be quoted; a JSON
 * object or array is passed as it is written. Class.field.method(...) calls an instance method on a
 * static field's object; ddtank_vietnam's instance methods run on the started activity, e.g.
 * onActivityResult(1, -1, null). @activity.pause() / .resume() drive the activity's lifecycle;
 * @NAME.method(...) calls the system service NAME, e.g. @audio.setMode(2).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final String[] PACKAGES = {"com.peldenia.ddtank.vn.", "utils.common.", "com.sdk.common.",
            "com.sdk.im.", "com.peldenia.ddtank.localNotification.", "com.quaririo.ghwwx.", ""};
    private static final long SETTLE_MS = Long.getLong("settle", 1500);

    private static ActivityController<ddtank_vietnam> controller;
    private int logsShown;
    private Dialog dialogShown;
    private int toastsShown;
    private ddtank_vietnam activity;
    private Intent lastStarted;

    @Test
    public void start() throws Exception {
        // Android grants the manifest's normal permissions (INTERNET) at install; Robolectric does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        String data = System.getProperty("data");
        controller = Robolectric.buildActivity(ddtank_vietnam.class,
                data == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup();
        activity = controller.get();
        System.out.println("[start] " + activity.getClass().getName() + " created, started and resumed"
                + ", immersive flags 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
        settle();
        for (String call : System.getProperty("calls", "doSdkInit()").split(";")) {
            if (call.trim().isEmpty()) continue;
            System.out.println("[call] " + call.trim());
            if (call.trim().startsWith("result(")) result(splitArgs(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'))));
            else invoke(call.trim());
            settle();
        }
    }

    /** Runs the main looper for SETTLE_MS of its clock (and at least as long in real time), so that
     * posted and delayed work and answers from other threads land. */
    private void settle() throws InterruptedException {
        for (long ms = 0; ms < SETTLE_MS; ms += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            Thread.sleep(20);
        }
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            System.out.println("[log] " + item.tag + ": " + item.msg);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("[screen] " + started);
            lastStarted = started;
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            String text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + " / "
                    + shadowOf((AlertDialog) dialog).getMessage() : "";
            System.out.println("[dialog] " + dialog.getClass().getName() + " " + text);
        }
    }

    /**
     * result(code, name=v, bundle/name=v, ...): the last screen started hands its result back to the
     * game's onActivityResult, with its own intent as data plus the given string extras (bundle/name:
     * in the bundle extra of that name).
     */
    private void result(List<String> args) {
        Bundle extras = lastStarted.getExtras() == null ? new Bundle() : lastStarted.getExtras();
        for (String arg : args.subList(1, args.size())) {
            String key = arg.substring(0, arg.indexOf('=')), value = arg.substring(arg.indexOf('=') + 1);
            int slash = key.indexOf('/');
            Bundle bundle = slash < 0 ? extras : extras.getBundle(key.substring(0, slash));
            if (bundle == null) extras.putBundle(key.substring(0, slash), bundle = new Bundle());
            bundle.putString(key.substring(slash + 1), value);
        }
        shadowOf(activity).receiveResult(lastStarted, Integer.parseInt(args.get(0)), new Intent(lastStarted).replaceExtras(extras));
    }

    private static void invoke(String call) throws Exception {
        int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
        String className = dot < 0 ? "ddtank_vietnam" : call.substring(0, dot);
        String name = call.substring(dot + 1, open).trim();
        List<String> args = splitArgs(call.substring(open + 1, call.lastIndexOf(')')));
        Object target = !className.startsWith("@") ? controller.get() : className.equals("@activity") ? controller
                : RuntimeEnvironment.getApplication().getSystemService(className.substring(1));
        Class<?> cls;
        try {
            cls = className.startsWith("@") ? target.getClass() : findClass(className);
        } catch (ClassNotFoundException e) {
            int field = className.lastIndexOf('.');
            target = findClass(className.substring(0, field)).getField(className.substring(field + 1)).get(null);
            cls = target.getClass();
        }
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) values[i] = convert(args.get(i), types[i]);
                Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
                if (method.getReturnType() != void.class && result != target) System.out.println("[result] " + result);
                return;
            }
        }
        throw new NoSuchMethodException(call);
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
        int depth = 0;
        for (char c : text.toCharArray()) {
            if (c == '"' && depth == 0) quoted = !quoted;
            else if (c == ',' && !quoted && depth == 0) {
                args.add(arg.toString().trim());
                arg.setLength(0);
            } else {
                if (!quoted) depth += c == '{' || c == '[' ? 1 : c == '}' || c == ']' ? -1 : 0;
                arg.append(c);
            }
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
