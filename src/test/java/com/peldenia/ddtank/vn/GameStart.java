/*
 * Runs the game activity under Robolectric and lets a command line act as the native game. start
 * reads -Dcalls, and invoke parses each call, resolves its class and overload by reflection, and
 * converts text arguments with convert. Between calls, settle idles the main looper, while report
 * prints whatever is new since its last pass, tracked in shared counters and sets. The same static
 * state backs the helpers tests use: launch starts a game, open builds the screen report saw
 * started, and tap and shown search the dialog or screen on top.
 */
package com.peldenia.ddtank.vn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.m6.guestlogin.M6_LoginManager;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import gameserver.GameServer;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game activity under Robolectric, its host here, then acts as the native
 * game and calls the static entry points given in -Dcalls, one after another, printing the app's
 * log, the screens and dialogs it opens and every call that reaches the native side.
 *
 * mvn -q test -pl app -Dtest=GameStart -Dcalls="doSdkInit(); doSdkLogin(2)"
 * (-Ddata=URI launches the game from that link.)
 *
 * A call is Class.method(arg, ...); without a class it is one of the start's commands below (the
 * public static methods of this class: open(), tap(label), browse(url), settle(ms), alarms(),
 * broadcast(action, data), install(package), fblogin(token, userId)), else ddtank_vietnam's. Classes are named by their full name or by their
 * simple name within the packages below. Strings may be quoted; a JSON object or array is passed as
 * it is written. Class.field.method(...) calls an instance method on a static field's object;
 * ddtank_vietnam's instance methods run on the started activity, e.g. onActivityResult(1, -1, null);
 * result(code, ...) answers the last screen started. @activity.pause() / .resume() drive the
 * activity's lifecycle; @NAME.method(...) calls the system service NAME, e.g. @audio.setMode(2).
 * "new Class(args)", chained ".method(args)" and a Context parameter ("activity"): see the README's
 * start section; "listener" for an interface parameter prints each call it gets ([callback]). The device's storage is mounted; its storage and memory figures are this machine's.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * findClass tries these in order, so a simple name found in an earlier package wins; the final
     * empty prefix lets a full class name resolve as written.
     */
    private static final String[] PACKAGES = {"com.peldenia.ddtank.vn.", "utils.common.", "com.sdk.common.",
            "com.sdk.im.", "com.peldenia.ddtank.localNotification.", "com.quaririo.ghwwx.", ""};
    /**
     * Milliseconds each call is given to settle, from -Dsettle, 1500 by default.
     */
    private static final long SETTLE_MS = Long.getLong("settle", 1500);

    private static ActivityController<ddtank_vietnam> controller;
    /**
     * Counts of log items, toasts and download requests already printed; report prints only what
     * lies past them.
     */
    private static int logsShown;
    /**
     * The dialog report printed last; another dialog becoming the latest is printed once.
     */
    private static Dialog dialogShown;
    private static int toastsShown;
    private static int downloadsShown;
    /**
     * The game activity: front falls back to it when the open screen finishes, and convert hands
     * it to every Context parameter.
     */
    private static Activity game;
    /** The last screen started (result answers it), and the one open() launches next. */
    private static Intent lastScreen, lastStarted;
    /**
     * The screen tap, shown and result act on, set by launch and open.
     */
    private static Activity screen;
    /**
     * Every activity built here; each report checks them for having finished.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Things reported only once: finished activities, the process kill and posted notifications.
     */
    private static final Set<Object> shown = new HashSet<Object>();
    /**
     * Set by call when the last method gave back a value of its own, so invoke prints it as a
     * result.
     */
    private static boolean returned;

    @Test
    public void start() throws Exception {
        // Android grants the manifest's normal permissions (INTERNET) at install; Robolectric does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage figures come from the disk holding the working directory, converted to
        // ShadowStatFs blocks; the card path and the system path get the same figures.
        File disk = new File(".").getAbsoluteFile();
        for (File dir : new File[] {Environment.getExternalStorageDirectory(), Environment.getRootDirectory()})
            ShadowStatFs.registerStats(dir, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                    (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is this machine's free physical memory, read through the com.sun
        // extension of the OS bean.
        memory.availMem = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getFreeMemorySize();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        GameServer.start(RuntimeEnvironment.getApplication());
        FacebookSdk.setIsDebugEnabled(true); // Facebook's SDK logs the app events it creates
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        String data = System.getProperty("data");
        // With -Ddata, the activity starts from a view intent of that URI; setup runs create,
        // start and resume.
        controller = Robolectric.buildActivity(ddtank_vietnam.class,
                data == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup();
        ddtank_vietnam activity = controller.get();
        System.out.println("[start] " + activity.getClass().getName() + " created, started and resumed"
                + ", immersive flags 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
        game = screen = activity;
        activities.add(activity);
        // Lets start-up work finish and be reported before the first call.
        settle(SETTLE_MS);
        // Splits on semicolons outside quotes: the lookahead needs an even number of quotes after
        // the ';', so in a("x;y"); b() only the second one splits.
        for (String call : System.getProperty("calls", "doSdkInit()").split(";(?=([^\"]*\"[^\"]*\")*[^\"]*$)")) {
            if (call.trim().isEmpty()) continue;
            System.out.println("[call] " + call.trim());
            // result is handled here because it is private, so invoke would not treat it as a
            // command; its arguments lie between the first '(' and the last ')'.
            if (call.trim().startsWith("result(")) result(splitArgs(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'))));
            else invoke(call.trim());
            settle(SETTLE_MS);
        }
    }

    /** Runs the main looper for ms of its clock (and at least as long in real time), so that posted
     * and delayed work and answers from other threads land. */
    public static void settle(long ms) throws InterruptedException {
        // A condition that never holds makes until run for the full time.
        until(() -> false, ms);
    }

    /** Settles until done holds, for at most ms; says whether it held. */
    public static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Each pass advances the looper's clock by 20 ms, then sleeps 20 ms of real time so other
        // threads can post. report runs before the check, so done sees screens and dialogs just
        // recorded. With ms of 0, the do-while still makes one pass.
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
        ddtank_vietnam launched = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        M6_LoginManager.init(launched, M6_LoginManager.PRODUCTION_ENVIRONMENT, "1.0");
        game = screen = launched;
        settle(0);
        // Clears what start-up produced, so a test's native calls and its next open see only its
        // own steps.
        NativeCalls.clear();
        lastStarted = null;
        return launched;
    }

    /** Launches the next screen the app starts (waiting for it) and makes it the open screen. */
    public static Activity open() throws Exception {
        // Only report sets lastStarted, and until runs report on each pass; open fails after 10
        // seconds without a started screen.
        if (!until(() -> lastStarted != null, 10000)) throw new IllegalStateException("no screen started");
        Intent intent = lastStarted;
        // Cleared so a second open waits for a newly started screen rather than rebuilding this
        // one.
        lastStarted = null;
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        activities.add(screen);
        return screen;
    }

    /** Makes the given activity the open screen. */
    public static void open(Activity activity) {
        screen = activity;
    }

    /** Clicks the view showing label (or of that id name or description) in the dialog shown, else in the open screen, else the posted notification with that title or text. */
    public static void tap(String label) throws PendingIntent.CanceledException {
        // Depth-first, the first view matching by text, resource entry name or content description
        // wins; the id check skips views without an id before their entry name is asked for.
        View view = find(root(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())
                || v.getId() > 0 && label.equals(v.getResources().getResourceEntryName(v.getId()))
                || label.equals(String.valueOf(v.getContentDescription())));
        if (view != null) {
            view.performClick();
            return;
        }
        // When no view matches, active notifications are searched by title or text, and the
        // match's content intent is sent as a tap on it would.
        for (StatusBarNotification posted : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            if (label.equals(String.valueOf(extras.get(Notification.EXTRA_TITLE))) || label.equals(String.valueOf(extras.get(Notification.EXTRA_TEXT)))) {
                posted.getNotification().contentIntent.send();
                return;
            }
        }
        throw new NoSuchElementException("nothing to tap shows " + label);
    }

    /** Hands the URL to the web view shown, as its page's link would. */
    public static void browse(String url) {
        WebView web = shown(WebView.class);
        // The page is loaded only when the web view client does not take the URL itself.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
    }

    /** Fires every alarm set so far and runs the services they start. */
    public static void alarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Clears earlier started services, so only those the alarms start run below.
        shadowOf(app).clearStartedServices();
        // getNextScheduledAlarm removes the alarm it returns, so the loop ends once every alarm
        // has fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.getNextScheduledAlarm()) != null; ) alarm.operation.send();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("[service] " + service);
            // Each service is created and given one start command with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /** Installs an (empty) app of that package on the device. */
    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Delivers the broadcast to the receivers the manifest declares for it. */
    public static void broadcast(String action, String data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse(data));
        // Receivers are created through their no-argument constructor and called directly, one
        // after another.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
    }

    /** The first view of the type in the dialog shown, else in the open screen. */
    public static <T extends View> T shown(Class<T> type) {
        // Searches the same tree in the same order as tap; returns null when no view of the type
        // is there.
        return type.cast(find(root(), type::isInstance));
    }

    /** The view tree of the dialog shown, else of the open screen (the game once that screen is finished). */
    private static View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is skipped, so the screen beneath it is
        // searched.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    /** The open screen, or the game once that screen is finished. */
    private static Activity front() {
        return screen.isFinishing() ? game : screen;
    }

    /**
     * Pre-order search: a view is tested before its children, and the first match in child order
     * is returned.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            System.out.println("[log] " + item.tag + ": " + item.msg);
        }
        Intent started;
        // Drains every started activity. lastScreen takes each one, but lastStarted only takes
        // those naming a component, since open can build only an explicit activity.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("[screen] " + started);
            lastScreen = started;
            if (started.getComponent() != null) lastStarted = started;
        }
        // Only the latest toast's text is printed, so several toasts between passes show as one
        // line.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (Activity activity : activities)
            if (activity.isFinishing() && shown.add(activity)) System.out.println("[finished] " + activity.getClass().getName());
        if (ShadowProcess.wasKilled(Process.myPid()) && shown.add("killed")) System.out.println("[process] killed");
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // Requests are read by index until getRequest returns null; downloadsShown remembers where
        // to continue.
        for (DownloadManager.Request request; (request = shadowOf(downloads).getRequest(downloadsShown)) != null; downloadsShown++)
            System.out.println("[download] " + shadowOf(request).getUri() + " to " + shadowOf(request).getDestination());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            // shown keeps each notification object, so a notification is printed once while it
            // stays posted.
            if (shown.add(posted.getNotification())) System.out.println("[notification] " + posted.getId() + " "
                    + posted.getNotification().extras.get(Notification.EXTRA_TITLE) + " / " + posted.getNotification().extras.get(Notification.EXTRA_TEXT));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that has newly become the latest is printed, with its visible non-empty
        // texts joined by ' / '.
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            StringBuilder text = new StringBuilder();
            for (TextView view : texts(dialog.getWindow().getDecorView(), new ArrayList<TextView>())) text.append(" / ").append(view.getText());
            System.out.println("[dialog] " + dialog.getClass().getName() + text);
        }
    }

    /**
     * result(code, name=v, bundle/name=v, ...): the last screen started hands its result back to the
     * open screen's onActivityResult (the game's once that screen is finished), with its own intent as data plus the given string extras (bundle/name:
     * in the bundle extra of that name).
     */
    private static void result(List<String> args) {
        // The answer starts from the started screen's own extras, and the given pairs are added on
        // top.
        Bundle extras = lastScreen.getExtras() == null ? new Bundle() : lastScreen.getExtras();
        for (String arg : args.subList(1, args.size())) {
            // Only the first '=' splits, so a value may contain '='. For example, data/id=7 puts
            // id "7" into the bundle extra data, created when missing, while token=abc goes into
            // the top level.
            String key = arg.substring(0, arg.indexOf('=')), value = arg.substring(arg.indexOf('=') + 1);
            int slash = key.indexOf('/');
            Bundle bundle = slash < 0 ? extras : extras.getBundle(key.substring(0, slash));
            if (bundle == null) extras.putBundle(key.substring(0, slash), bundle = new Bundle());
            bundle.putString(key.substring(slash + 1), value);
        }
        // The first argument is the result code, e.g. -1 for RESULT_OK; the data is a copy of the
        // started intent carrying the built extras.
        shadowOf(front()).receiveResult(lastScreen, Integer.parseInt(args.get(0)), new Intent(lastScreen).replaceExtras(extras));
    }

    /**
     * Answers Facebook's login screen (the last screen started) as Facebook would: logged in, with a
     * token of that user holding the permissions asked.
     */
    public static void fblogin(String token, String userId) throws Exception {
        // lastScreen must be Facebook's login screen, whose request holds the permissions asked
        // for. getPermissions and createTokenResult are not public, so both are made accessible.
        Parcelable request = lastScreen.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method permissions = request.getClass().getDeclaredMethod("getPermissions");
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        permissions.setAccessible(true);
        tokenResult.setAccessible(true);
        // The token uses the app's Facebook application id and the requested permissions; the
        // remaining arguments are null.
        AccessToken granted = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                (Collection<String>) permissions.invoke(request), null, null, null, null, null);
        shadowOf(front()).receiveResult(lastScreen, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, granted)));
    }

    private static void invoke(String call) throws Exception {
        Object target = null;
        Class<?> cls = null;
        for (String rest = call; rest.length() > 0; ) {
            int open = rest.indexOf('('), close = open;
            // close starts at '(' and passes any ')' inside quotes, as in tap("A)").
            for (boolean quoted = false; rest.charAt(close) != ')' || quoted; close++) if (rest.charAt(close) == '"') quoted = !quoted;
            String head = rest.substring(0, open).trim(), name = head;
            List<String> args = splitArgs(rest.substring(open + 1, close));
            rest = rest.substring(close + 1).trim().replaceFirst("^\\.", "");
            Executable[] candidates;
            if (cls == null && head.startsWith("new ")) {
                candidates = (cls = findClass(head.substring(4).trim())).getConstructors();
            } else if (cls == null) {
                int dot = head.lastIndexOf('.');
                // A bare name is a command when GameStart has a public static method of that name;
                // otherwise it is a method of ddtank_vietnam.
                String owner = dot < 0 ? isCommand(head) ? "com.peldenia.ddtank.vn.GameStart" : "ddtank_vietnam" : head.substring(0, dot);
                name = head.substring(dot + 1);
                // The target is the controller for @activity, a system service for any other
                // @name, and otherwise the game activity; static methods ignore it.
                target = owner.equals("@activity") ? controller : owner.startsWith("@")
                        ? RuntimeEnvironment.getApplication().getSystemService(owner.substring(1)) : game;
                try {
                    cls = owner.startsWith("@") ? target.getClass() : findClass(owner);
                } catch (ClassNotFoundException e) {
                    int field = owner.lastIndexOf('.');
                    target = findClass(owner.substring(0, field)).getField(owner.substring(field + 1)).get(null);
                    cls = target.getClass();
                }
                candidates = cls.getMethods();
            } else candidates = target.getClass().getMethods();
            target = call(candidates, name, target, args);
            // A non-null cls sends every later segment to the else branch, which searches the
            // returned object's methods.
            cls = target == null ? Object.class : target.getClass();
        }
        if (returned) System.out.println("[result] " + target);
    }

    /**
     * Only public static methods count, so private helpers such as result cannot be called as
     * commands.
     */
    private static boolean isCommand(String name) {
        for (Method method : GameStart.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) return true;
        }
        return false;
    }

    /** Calls the first of the candidates named so that takes the args; returns its result, or its object when void. */
    private static Object call(Executable[] candidates, String name, Object target, List<String> args) throws Exception {
        for (Executable candidate : candidates) {
            Class<?>[] types = candidate.getParameterTypes();
            int n = types.length;
            // A varargs method fits when at least its fixed parameters are given; the remaining
            // arguments become a String array.
            boolean varArgs = candidate.isVarArgs() && args.size() >= n - 1;
            // Constructors pass the name test. Overloads with a fitting count are tried in the
            // order reflection lists them.
            if (!(candidate instanceof Constructor || candidate.getName().equals(name)) || !(varArgs || n == args.size())) continue;
            Object[] values = new Object[n];
            Object result;
            try {
                for (int i = 0; i < (varArgs ? n - 1 : n); i++) values[i] = convert(args.get(i), types[i]);
                if (varArgs) values[n - 1] = args.subList(n - 1, args.size()).toArray(new String[0]);
                result = candidate instanceof Method ? ((Method) candidate).invoke(target, values) : ((Constructor<?>) candidate).newInstance(values);
                // Counts as returned only when the method is not void and gives back something
                // other than its target; returning this, as a builder does, keeps the chain on the
                // same object.
                returned = candidate instanceof Method && ((Method) candidate).getReturnType() != void.class && result != target;
            } catch (IllegalArgumentException e) {
                continue; // the args don't fit these parameter types
            }
            return returned || candidate instanceof Constructor ? result : target;
        }
        throw new NoSuchMethodException(name + args);
    }

    private static List<TextView> texts(View view, List<TextView> found) {
        // Collects only texts that are currently shown and not empty, in tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        return found;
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

    /**
     * Splits at commas outside quotes and outside braces or brackets. Top-level quote marks are
     * dropped, while quotes inside JSON are kept. For example, 1, "a,b", {"k":[1,2]} gives 1, then
     * a,b, then {"k":[1,2]}. Empty text gives no arguments; a trailing comma gives a final empty
     * one.
     */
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
                // Depth counts only outside quotes, so a brace inside a string opens no level.
                if (!quoted) depth += c == '{' || c == '[' ? 1 : c == '}' || c == ']' ? -1 : 0;
                arg.append(c);
            }
        }
        if (args.size() > 0 || arg.toString().trim().length() > 0) args.add(arg.toString().trim());
        return args;
    }

    /**
     * Any Context parameter gets the game whatever the text. 'listener' for an interface gives a
     * proxy that prints each call and returns null. The listed primitives are parsed, 'null'
     * becomes null, and anything else is passed as the string.
     */
    private static Object convert(String value, Class<?> type) {
        if (Context.class.isAssignableFrom(type)) return game;
        if (type.isInterface() && value.equals("listener")) return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    // Object's own methods are not printed; equals compares the proxy by identity.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : method.invoke(type, args);
                    System.out.println("[callback] " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.asList(args).toString()));
                    return null;
                });
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        // parseBoolean never fails: anything but 'true', ignoring case, is false.
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == float.class) return Float.parseFloat(value);
        return value.equals("null") ? null : value;
    }
}
