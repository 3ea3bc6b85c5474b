/*
 * Tests how M6_LoginManager reacts to the server around login: a notice dialog that leads on to
 * the login screen, a ban dialog that opens the store instead, the SDK version sent with the
 * bootstrap request, and a failed session exchange after a Zalo app login falling back to the
 * login screen.
 */
package com.android.m6.guestlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.android.m6.guestlogin.helper.DownloadDialog;
import com.android.m6.guestlogin.helper.NotifyDialog;
import com.android.m6.guestlogin.ui.LoginActivity;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import gameserver.GameServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class M6_LoginManagerTest {
    @Test
    public void theServersNoticeComesBeforeTheLoginScreen() throws Exception {
        GameStart.launch();
        GameServer.ask("notify", "Bảo trì lúc 10h");
        ddtank_vietnam.doSdkLogin(0);
        assertTrue(GameStart.until(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog, 10000));
        // The dialog's text must be the server's message unchanged.
        assertEquals("Bảo trì lúc 10h", GameStart.shown(TextView.class).getText().toString());
        GameStart.tap("Đóng");
        assertTrue(GameStart.open() instanceof LoginActivity);
    }

    @Test
    public void aBanOffersTheDownloadInsteadOfTheLogin() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        GameServer.ask("ban", "Phiên bản đã cũ");
        ddtank_vietnam.doSdkLogin(0);
        assertTrue(GameStart.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 10000));
        assertEquals("Phiên bản đã cũ", GameStart.shown(TextView.class).getText().toString());
        GameStart.tap("Cập nhật");
        // The update button opens the store page for the game's package through the market scheme.
        assertEquals("market://details?id=com.peldenia.gunnymobi.vn", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBootstrapSendsTheSdkVersion() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        final Map<String, String> sent = new HashMap<String, String>();
        // The current action is kept so the wrapper can delegate to it and the finally block can
        // restore it for other tests.
        final GameServer.Action bootstrap = GameServer.ACTIONS.get("Bootstrap.show");
        // Records the request parameters and answers as before, so the login flow itself is
        // unchanged.
        GameServer.ACTIONS.put("Bootstrap.show", request -> {
            sent.putAll(request);
            return bootstrap.answer(request);
        });
        try {
            M6_LoginManager.getActive().mainLogin(game, M6_LoginManager.DEFAULT_SHOWLOGIN);
            assertNotNull(GameStart.open());
            assertEquals(M6_LoginManager.VERSION, sent.get("sdk_version"));
        } finally {
            GameServer.ACTIONS.put("Bootstrap.show", bootstrap);
        }
    }

    @Test
    public void aFailedSessionExchangeAfterTheZaloAppLoginShowsTheLoginScreen() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        // With this package installed, the Zalo channel opens M6_ZaloLoginActivity, as the next
        // assert checks.
        GameStart.install("com.ralravel.zalo");
        M6_LoginManager.getActive().mainLogin(game, M6_LoginManager.DEFAULT_ZALO_CHANNEL);
        assertTrue(GameStart.open() instanceof M6_ZaloLoginActivity);
        // Set after the Zalo screen opens, so the error answers the session exchange that follows
        // the redirect.
        GameServer.ask("error", "Lỗi phiên");
        GameStart.browse("http://com.peldenia.gunnymobi.vn?uid=1002&code=xyz");
        assertTrue(GameStart.open() instanceof LoginActivity);
    }
}
