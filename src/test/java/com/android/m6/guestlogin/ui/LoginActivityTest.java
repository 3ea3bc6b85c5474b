/*
 * Runs the guest login screen against the game server. Tapping the play label either logs in,
 * which shows up as the first call reaching the native side, or shows a MessageDialog. A popup the
 * server asks for must be closed before any native call is made. A successful login stores the
 * session as JSON under the GUEST key, and the next login passes that session with the GU_ZL
 * channel. Refusals and server errors log nobody in and store nothing.
 */
package com.android.m6.guestlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.utils.FileUtils;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import gameserver.GameServer;
import nativegame.NativeCalls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vng.com.gtsdk.GTSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Logged in means at least one native call is recorded within 10 seconds; launch clears
     * NativeCalls, so calls from earlier steps don't count.
     */
    private static boolean loggedIn() throws Exception {
        return GameStart.until(() -> !NativeCalls.all().isEmpty(), 10000);
    }

    @Test
    public void aPopupTheServerAsksForComesBeforeTheGameIsTold() throws Exception {
        GameStart.launch();
        GameServer.ask("popup", "<b>Khuyến mãi</b>");
        ddtank_vietnam.doSdkLogin(0);
        LoginActivity screen = (LoginActivity) GameStart.open();
        GameStart.tap("Chơi ngay");
        assertTrue(GameStart.until(() -> ShadowDialog.getLatestDialog() instanceof GrossPromotion, 10000));
        // While the GrossPromotion popup is up, nothing has reached the native side yet.
        assertTrue(NativeCalls.all().isEmpty());
        GameStart.tap("Đóng");
        assertTrue(loggedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondLoginTheSameDayUsesTheStoredSessionOfTheChannel() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        ddtank_vietnam.doSdkLogin(0);
        GameStart.open();
        GameStart.tap("Chơi ngay");
        assertTrue(loggedIn());
        JSONObject stored = new JSONObject(FileUtils.get(game, "GUEST"));
        assertEquals(GTSDK.currentUserInfo().sessionId, stored.getString("SessionID"));

        // The last login is still stored: Zalo is asked first (unreachable here), then the form.
        NativeCalls.clear();
        ddtank_vietnam.doSdkLogin(0);
        GameStart.open();
        GameStart.tap("Chơi ngay");
        assertTrue(loggedIn());
        stored = new JSONObject(FileUtils.get(game, "GUEST"));
        // The first native call carries the session ID stored by this second login, quoted,
        // followed by the GU_ZL channel.
        assertTrue(NativeCalls.all().get(0).contains("\"" + stored.getString("SessionID") + "\", \"GU_ZL\""));
    }

    @Test
    public void anAgeRefusalOrAServerErrorIsShownAndNobodyIsLoggedIn() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        ddtank_vietnam.doSdkLogin(0);
        GameStart.open();
        GameServer.ask("refuse", "Bạn chưa đủ 18 tuổi");
        GameStart.tap("Chơi ngay");
        assertEquals("Bạn chưa đủ 18 tuổi", message());
        GameStart.tap("OK");

        GameServer.ask("error", "Máy chủ bận");
        GameStart.tap("Chơi ngay");
        // The server's error text appears inside a longer message that ends with the code -1.
        assertEquals("Đăng nhập Guest thất bại.\nMáy chủ bận, mã lỗi: -1", message());
        assertFalse(loggedIn());
        assertNull(FileUtils.get(game, "GUEST"));
    }

    /**
     * Leaves the dialog open; the caller taps OK where the flow goes on.
     */
    private static String message() throws Exception {
        assertTrue(GameStart.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return GameStart.shown(TextView.class).getText().toString();
    }
}
