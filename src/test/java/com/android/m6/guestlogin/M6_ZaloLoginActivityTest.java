/*
 * Tests the Zalo app login: after the redirect carrying uid and code, the session exchange must
 * tell a registered observer once, store the session under ZL and record ZL as the last channel.
 */
package com.android.m6.guestlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.m6.guestlogin.utils.FileUtils;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M6_ZaloLoginActivityTest {
    @Test
    public void withTheZaloAppTheZaloLoginIsExchangedForASessionAndTheObserversAreTold() throws Exception {
        ddtank_vietnam game = GameStart.launch();
        GameStart.install("com.ralravel.zalo");
        final List<String> logins = new ArrayList<String>();
        // Records each success as uid, session, social type and code joined by spaces; failures
        // are ignored.
        M6_LoginManager.OnLoginListener observer = new M6_LoginManager.OnLoginListener() {
            @Override
            public void onLoginSuccessful(String userID, String userName, String sessionID, String socialType,
                    JSONObject data, String oauthCode, String socialID) {
                logins.add(userID + " " + sessionID + " " + socialType + " " + oauthCode);
            }

            @Override
            public void onLoginFailed(int errorCode, String message) {
            }
        };
        M6_LoginManager.getActive().registerLoginListener(observer);
        try {
            M6_LoginManager.getActive().mainLogin(game, M6_LoginManager.DEFAULT_ZALO_CHANNEL);
            assertTrue(GameStart.open() instanceof M6_ZaloLoginActivity);
            GameStart.browse("http://com.peldenia.gunnymobi.vn?uid=1002&code=xyz");
            assertTrue(GameStart.until(() -> !logins.isEmpty(), 10000));
            String session = new JSONObject(FileUtils.get(game, "ZL")).getString("SessionID");
            // The session is read back from storage so the check does not depend on its value:
            // e.g. [1002 <session> ZL xyz].
            assertEquals("[1002 " + session + " ZL xyz]", logins.toString());
            assertEquals("ZL", FileUtils.getLastestSocial(game, "channel"));
        } finally {
            // Removed in finally, so the observer cannot hear the logins of later tests.
            M6_LoginManager.getActive().removeOnLoginListener(observer);
        }
    }
}
