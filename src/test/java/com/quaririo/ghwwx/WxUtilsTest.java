/*
 * Drives `WxUtils.GHDDWxSend` through the Facebook share path with a real PNG in the cache
 * directory, answering each started Facebook screen by hand. The last argument of each send is a
 * Lua callback id, and the test checks the result string each id receives.
 */
package com.quaririo.ghwwx;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.sdk.common.FacebookScreens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxUtilsTest {
    @Test
    public void shareResultsReachTheLuaCallback() throws Exception {
        ddtank_vietnam activity = FacebookScreens.launch();
        // An 8×8 PNG is written so that the share has an existing image file to read.
        File photo = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Launching the activity may record native calls, so the list is cleared before sending.
        NativeCalls.clear();
        AccessToken.setCurrentAccessToken(null);
        WxUtils.GHDDWxSend(photo.getPath(), "me", "t", "d", 1, 11); // a photo needs a Facebook login

        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "u1",
                Arrays.asList("email"), null, null, null, null, null));
        // With a token present the share starts a Facebook screen. The `postId` answer below makes
        // callback 10 receive "0".
        WxUtils.GHDDWxSend(photo.getPath(), "me", "t", "d", 1, 10);
        FacebookScreens.answer(activity, "postId", "p1");
        WxUtils.GHDDWxSend(photo.getPath(), "me", "t", "d", 0, 9);
        FacebookScreens.answer(activity, "postId", "p2");
        // A `completionGesture` of "cancel" makes callback 8 receive "-1".
        WxUtils.GHDDWxSend(photo.getPath(), "me", "t", "d", 0, 8);
        FacebookScreens.answer(activity, "completionGesture", "cancel");
        // The access token is static SDK state, so it is cleared again after use.
        AccessToken.setCurrentAccessToken(null);

        assertEquals("[callLuaFunctionWithString(11, \"-2\"), callLuaFunctionWithString(10, \"0\"), "
                + "callLuaFunctionWithString(9, \"0\"), callLuaFunctionWithString(8, \"-1\")]", NativeCalls.all().toString());
    }
}
