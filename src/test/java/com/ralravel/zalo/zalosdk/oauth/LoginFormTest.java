/*
 * Shows a `LoginForm` in a plain activity and taps its buttons through `GameStart`. A listener
 * records each callback as one string in `results`, and the tests compare those strings. The Zalo
 * button opens a web-login dialog, and browsing to a redirect URL on the app's own host completes
 * or fails the login. The guest button answers at once with a device-based id.
 */
package com.ralravel.zalo.zalosdk.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.peldenia.ddtank.vn.GameStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
    /**
     * Each OAuth callback appends one entry here: "uid code channel" on success, "error code" on
     * failure.
     */
    private final List<String> results = new ArrayList<String>();

    private void showForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginForm form = new LoginForm(activity, null);
        form.setOAuthCompleteListener(new OAuthCompleteListener() {
            @Override
            public void onGetOAuthComplete(long uId, String oauthCode, String channel) {
                results.add(uId + " " + oauthCode + " " + channel);
            }

            @Override
            public void onAuthenError(int errorCode, String message) {
                results.add("error " + errorCode);
            }
        });
        activity.setContentView(form);
        // Opens the activity through the test helper so that later taps and browsing act on the
        // views it shows.
        GameStart.open(activity);
    }

    @Test
    public void zaloLoginGoesThroughTheWebDialogAndItsRedirect() throws Exception {
        showForm();
        GameStart.tap("Đăng nhập Zalo");
        ZaloWebLoginGateway dialog = (ZaloWebLoginGateway) ShadowDialog.getLatestDialog();
        WebView web = GameStart.shown(WebView.class);
        // No Zalo host here: the pre-check fails and the OAuth page is loaded as it is.
        assertTrue(GameStart.until(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // The page loaded must be the OAuth v2 URL carrying the app id that is configured in the
        // manifest.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://oauth.zaloapp.com/v2/auth?app_id=1829348582345123456&"));

        // The redirect carries uid, code and display name. It dismisses the dialog and reports uid
        // 1001, code "abc" and channel ZALO.
        GameStart.browse("http://com.peldenia.gunnymobi.vn?uid=1001&code=abc&display_name=An");
        assertFalse(dialog.isShowing());
        assertEquals("[1001 abc ZALO]", results.toString());
        assertEquals("ZALO", ZaloSDK.Instance.getLastestLoginChannel());
    }

    @Test
    public void aWebErrorOrACancelReportsAnError() throws Exception {
        showForm();
        GameStart.tap("Đăng nhập Zalo");
        // A redirect carrying an error parameter is reported with that same code, -1023.
        GameStart.browse("http://com.peldenia.gunnymobi.vn?error=-1023");
        GameStart.tap("Đăng nhập Zalo");
        // Pressing back on the second dialog cancels it, which is reported as -1011.
        ShadowDialog.getLatestDialog().onBackPressed();
        GameStart.settle(0);
        assertEquals("[error -1023, error -1011]", results.toString());
    }

    @Test
    public void guestLoginIsKnownByTheDevice() throws Exception {
        showForm();
        GameStart.tap("Chơi ngay");
        GameStart.tap("Chơi ngay");
        assertEquals(2, results.size());
        assertTrue(results.get(0).endsWith(" GUEST"));
        // Both guest logins report the same id, so the id depends on the device rather than on the
        // attempt.
        assertEquals(results.get(0).split(" ")[0], results.get(1).split(" ")[0]);
    }
}
