/*
 * Runs the game's guest login and then its logout under Robolectric, checking what reaches the
 * native side through NativeCalls. After the tap, the test waits until some native call is
 * recorded and then expects exactly one login callback. It empties NativeCalls before logging out,
 * so only the logout callback is compared.
 */
package vng.com.gtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.m6.guestlogin.ui.LoginActivity;
import com.android.m6.guestlogin.utils.FileUtils;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vng.com.gtsdk.core.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class GTLoginManagerTest {
    @Test
    public void theGamesLoginEndsInItsCallbackAndLogoutForgetsTheUser() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        ddtank_vietnam.doSdkLogin(0);
        assertTrue(GameStart.open() instanceof LoginActivity);
        GameStart.tap("Chơi ngay");
        assertTrue(GameStart.until(() -> !NativeCalls.all().isEmpty(), 10000));
        UserInfo user = GTSDK.currentUserInfo();
        // The expected text is built from the user GTSDK reports, so it holds for whatever id and
        // session the guest login produced. The next check ties that same id to the one FileUtils
        // keeps for the game.
        assertEquals("[nativeLoginCallback(true, \"" + user.userId + "\", \"\", \"" + user.sessionId + "\", \"GU_ZL\", \"\")]",
                NativeCalls.all().toString());
        assertEquals(user.userId, FileUtils.getLastestSocial(game, "userId"));

        NativeCalls.clear();
        ddtank_vietnam.doLogout();
        GameStart.settle(0);
        assertEquals("[nativeLogoutSdkCallback(true)]", NativeCalls.all().toString());
        assertNull(GTSDK.currentUserInfo());
        assertNull(FileUtils.getLastestSocial(game, "userId"));
    }
}
