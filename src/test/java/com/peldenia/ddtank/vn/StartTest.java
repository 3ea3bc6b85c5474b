/*
 * Checks that starting the game server and building the game activity leave the window in sticky
 * immersive mode with the navigation bar hidden. It then runs SDK init and two bridge calls and
 * checks two things: a main-thread log line, and the exact list of native calls recorded
 * afterwards.
 */
package com.peldenia.ddtank.vn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import gameserver.GameServer;
import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import utils.common.AppJniHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsTheGameWiresTheHelpersAndHandlesSdkInit() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        ddtank_vietnam activity = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        // Only these two flags are masked out, so any other system UI bits set by the activity do
        // not affect the comparison.
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);

        // The final assertion compares the whole recorded list, so anything recorded while the
        // activity started must be dropped first.
        NativeCalls.clear();
        ddtank_vietnam.doSdkInit();
        AppJniHelper.callLua("onStart", "1");
        AppJniHelper.payCallback(true);
        // Runs the work posted to the main looper, so the message-handling log line exists before
        // the log is searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag(ddtank_vietnam.class.getName()).stream()
                .anyMatch(item -> item.msg.equals("send message 0")));
        assertEquals("[callLuaGlobalFunctionWithString(\"onStart\", \"1\"), nativePayCallback(true)]",
                NativeCalls.all().toString());
    }
}
