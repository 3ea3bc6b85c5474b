/*
 * Drives the Facebook bridge through the game activity and checks what reaches the game. Login
 * answers become a native call with token and user id, and invite answers become a Lua callback
 * string. Requests open the apprequests dialog, deletes show up as logged Graph DELETE calls, and
 * the launch link's query becomes the analytics source string.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookSocialServiceTest {
    @Test
    public void loginResultReachesTheGame() throws Exception {
        // Login is asked for before the dialog answers; settle(0) lets the queued work run so
        // fblogin("tok", "u1") has a pending login to complete.
        GameStart.launch();
        FacebookSocialService.getAccessTokenAndUserId();
        GameStart.settle(0);
        GameStart.fblogin("tok", "u1");

        assertEquals("[FacebookSocialService.nativeGetAccessTokenAndUserId(\"tok\", \"u1\")]", NativeCalls.all().toString());
        assertEquals("u1", AccessToken.getCurrentAccessToken().getUserId());
        // The current token is static SDK state, so it is cleared for later tests.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void inviteResultReachesTheLuaFunction() {
        ddtank_vietnam activity = FacebookScreens.launch();
        NativeCalls.clear();
        FacebookSocialService.fbViewInvite("me", "hi", "data", 0, 7);
        // The answer holds the request id r1 and two recipients. Only the recipients reach Lua, as
        // index='id' pairs each followed by a comma, under ref 7 from the call above.
        FacebookScreens.answer(activity, "request", "r1", "to[0]", "f1", "to[1]", "f2");

        assertEquals("[callLuaFunctionWithString(7, \"[0]='f1',[1]='f2',\")]", NativeCalls.all().toString());
    }

    @Test
    public void requestOpensTheDialogAndDeleteSendsAGraphDelete() throws Exception {
        ddtank_vietnam activity = FacebookScreens.launch();
        FacebookSocialService.sendRequest("f1", "", null, "d");
        String request = shadowOf(activity).getNextStartedActivityForResult().intent.getExtras().toString();
        // The empty message argument still yields a message parameter in the dialog extras, next
        // to the recipient f1.
        assertTrue(request, request.contains("apprequests") && request.contains("to=f1") && request.contains("message=Gunny"));

        // Debug mode plus REQUESTS logging make the SDK log each Graph request. The delete runs
        // off the main thread, so the log is polled for up to 500 × 20 ms = 10 s.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        try {
            FacebookSocialService.deleteRequest("r1");
            String delete = "/r1?format=json&sdk=android\n  Method:\tDELETE";
            for (int i = 0; i < 500 && !logged(delete); i++) Thread.sleep(20);
            assertTrue(logged(delete));
        } finally {
            FacebookSdk.setIsDebugEnabled(false);
        }
    }

    @Test
    public void launchLinkIsKeptAsTheSource() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gunny://open?src=ads&c=1"));
        Robolectric.buildActivity(ddtank_vietnam.class, link).setup();
        // Runs the launch work posted to the main looper before the source is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Query parameters become key='value', pairs in URI order: src=ads&c=1 gives
        // src='ads',c='1',.
        assertEquals("src='ads',c='1',", FacebookSocialService.getAnalysicSoruceURL());
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }
}
