/*
 * Exercises the static AppJniHelper entry points the native game calls, each against a freshly
 * started game activity. It covers the exit question, replacing native libraries and restarting,
 * crash reporting through CrashActivity, APK install, download and uninstall requests, web pages,
 * and device figures such as free space and version. A local HttpServer on a free port receives
 * crash uploads. The main looper is idled by hand wherever the helper posts work to it.
 */
package com.peldenia.ddtank.vn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import utils.common.AppHelper;
import utils.common.AppJniHelper;
import utils.common.CrashActivity;
import utils.common.MyProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Shadow of the application; each getNextStartedActivity call pops the next activity the
     * helper started.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private static ddtank_vietnam start() {
        return Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAsksAndOnlyConfirmFinishesTheGame() {
        ddtank_vietnam game = start();
        AppJniHelper.exitGame();
        // exitGame's dialog appears only once the main looper runs, so each step idles before
        // reading or clicking.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        AppJniHelper.exitGame();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void updateCLibCopiesSavesTheListAndRestartsIntoIt() throws Exception {
        ddtank_vietnam game = start();
        // The real libddtank.so and libgame.so are taken from java.library.path, so the later
        // restart can load the copies.
        File dir = Files.createTempDirectory("clib").toFile(), nativeDir = new File(System.getProperty("java.library.path"));
        File ddtank = new File(dir, "libddtank.so"), lib = new File(dir, "libgame.so");
        Files.copy(new File(nativeDir, "libddtank.so").toPath(), ddtank.toPath());
        Files.copy(new File(nativeDir, "libgame.so").toPath(), lib.toPath());
        // Paths are joined with ';' and the version 7 is inserted before '.so'. missing.so does
        // not exist and is skipped, so the saved list holds two entries.
        AppJniHelper.updateCLib(ddtank + ";" + lib + ";" + new File(dir, "missing.so"), "7");

        String mylib = game.getFilesDir() + "/mylib/";
        assertEquals(mylib + "libddtank7.so;" + mylib + "libgame7.so", AppHelper.getInstance().getClibPath(game));
        assertEquals(Files.size(new File(nativeDir, "libgame.so").toPath()), new File(mylib + "libgame7.so").length());
        // The copied source libddtank.so is gone afterwards.
        assertFalse(ddtank.exists());
        // The restart is scheduled as an alarm whose intent opens ddtank_vietnam again; then the
        // game finishes and the process is killed.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(ddtank_vietnam.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));

        start(); // the next start loads the saved copies
        // With one saved copy deleted, the next start fails, and its root cause is an
        // UnsatisfiedLinkError naming libgame7.so.
        new File(mylib + "libgame7.so").delete();
        Throwable error = assertThrows(Throwable.class, DeviceJobsTest::start);
        while (error.getCause() != null) error = error.getCause();
        assertTrue(error.getMessage(), error instanceof UnsatisfiedLinkError && error.getMessage().contains("libgame7.so"));
    }

    @Test
    public void nativeCrashPostsTheDeviceLogOrKeepsItInAFile() throws Exception {
        start();
        // Mounted external storage is needed for the log file kept when the upload fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> posts = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records each request as its URI and body, then answers 200 with a three-byte body.
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("ok\n".getBytes());
            exchange.close();
        });
        server.start();
        // The game query parameter is kept, and the app appends crashType=jni after '&'.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash?game=ddt";
        AppJniHelper.setLogUploadUrl(url);
        runCrashScreen();
        server.stop(0);
        assertTrue(posts.get(0), posts.get(0).startsWith("/crash?game=ddt&crashType=jni =============Crash: 弹弹堂口袋版 v1.0"));
        assertTrue(posts.get(0).contains("AppJniHelper: " + url)); // the device log, read through logcat

        // The server is stopped by now, so this upload fails and the log is kept in
        // ddtankCrash_jni.log on external storage instead.
        runCrashScreen();
        File kept = new File(Environment.getExternalStorageDirectory(), "ddtankCrash_jni.log");
        assertTrue(new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("AppJniHelper: " + url));
    }

    @Test
    public void anUploadGivenUpAfterFiveSecondsStillEndsTheCrashScreen() throws Exception {
        start();
        // asked proves the upload reached the server; answer holds the server's reply for up to 10
        // seconds, so the upload is still pending when the screen's timer fires.
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("ok\n".getBytes());
            exchange.close();
        });
        server.start();
        AppJniHelper.setLogUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/crash?game=ddt");
        AppJniHelper.onNativeCrashed();
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, app.getNextStartedActivity()).setup().get();
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the screen's timer cancels the upload
        answer.countDown();
        // Polls for up to 10 real seconds, idling the main looper every 20 ms, because the
        // upload's end arrives from another thread.
        for (long end = System.currentTimeMillis() + 10000; !crash.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        server.stop(0);
        assertTrue(crash.isFinishing());
    }

    /**
     * Triggers a native crash, builds the CrashActivity it starts, and waits up to 10 seconds for
     * that screen to finish, failing otherwise.
     */
    private void runCrashScreen() throws InterruptedException {
        AppJniHelper.onNativeCrashed();
        Intent intent = app.getNextStartedActivity();
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 10000; !crash.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        assertTrue(crash.isFinishing());
    }

    @Test
    public void apkAndWebJobsAskTheSystem() {
        start();
        AppJniHelper.installApk("/sdcard/g.apk");
        Intent install = app.getNextStartedActivity();
        // installApk starts a view intent for the file URI with the APK MIME type.
        assertEquals("file:///sdcard/g.apk application/vnd.android.package-archive", install.getDataString() + " " + install.getType());
        AppJniHelper.downloadApk("http://127.0.0.1/a.apk");
        AppJniHelper.downloadAndUninstall("http://127.0.0.1/b.apk");
        // Each download call enqueues one DownloadManager request.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequestCount());
        Intent uninstall = app.getNextStartedActivity();
        // downloadAndUninstall also asks to delete the app's own package, as getPackageName
        // confirms below.
        assertEquals(Intent.ACTION_DELETE + " package:com.peldenia.gunnymobi.vn", uninstall.getAction() + " " + uninstall.getDataString());
        AppJniHelper.viewWebPage("http://127.0.0.1/news");
        assertEquals("http://127.0.0.1/news", app.getNextStartedActivity().getDataString());
        // isAppinstalled is true for the app's own package and false for one not on the device.
        assertTrue(ddtank_vietnam.isAppinstalled("com.peldenia.gunnymobi.vn"));
        assertFalse(ddtank_vietnam.isAppinstalled("com.example.other"));
    }

    @Test
    public void deviceQueriesReportFreeSpacePastTwoGigabytes() {
        start();
        // Free and available block counts are equal, so whichever one the helper reads gives the
        // same answer.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 2000000, 900000, 900000);
        assertEquals(0, AppJniHelper.getCardFreeSize()); // no card mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4096000000 bytes divided by 1048576 is 3906.25, reported as 3906 MB; that byte count is
        // past the int range.
        assertEquals(3906, AppJniHelper.getCardFreeSize()); // 1000000 blocks of 4096 bytes
        // 900000 blocks of 4096 bytes is 3686400000 bytes, which gives 3515.625 and is reported as
        // 3515 MB.
        assertEquals(3515, AppJniHelper.getSysFreeSize());
        assertEquals("com.peldenia.gunnymobi.vn 1 1.0", AppJniHelper.getPackageName() + " "
                + AppJniHelper.getVersionCode() + " " + AppJniHelper.getVersionName());
        NativeCalls.clear();
        AppJniHelper.call(5);
        // call forwards its number to the native side with a fixed test string.
        assertEquals("[callLuaFunctionWithString(5, \"test javaluabridge\")]", NativeCalls.all().toString());
        AppJniHelper.showLoading(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        AppJniHelper.showLoading(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
