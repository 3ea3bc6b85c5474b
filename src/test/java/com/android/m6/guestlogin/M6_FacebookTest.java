/*
 * Tests of the Facebook screens reached through M6_LoginManager. The first checks that the profile
 * request opens M6_CustomFBActivity, which starts the Facebook login for a result and finishes
 * when that login is cancelled. The second checks that an invite result and a photo share result
 * come back to the game through its activity results.
 */
package com.android.m6.guestlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.m6.guestlogin.listener.M6_FBInviteTaskCompleted;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.GameRequestDialog;
import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.sdk.common.FacebookScreens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class M6_FacebookTest {
    @Test
    public void theProfileScreenLogsInToFacebookFirstAndACancelClosesIt() throws Exception {
        ddtank_vietnam game = FacebookScreens.launch();
        // A null listener is enough, since the test only follows the activities that get started.
        M6_LoginManager.GetFBProfile(game, null);
        // Builds the screen from the intent the game actually started, so it gets the extras
        // GetFBProfile put in.
        M6_CustomFBActivity screen = Robolectric.buildActivity(M6_CustomFBActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        screen.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inviteAndPhotoShareResultsComeBackThroughTheGame() throws Exception {
        ddtank_vietnam game = FacebookScreens.launch();
        final List<String> invited = new ArrayList<String>();
        M6_LoginManager.InviteFriendFB(game, "f1", new M6_FBInviteTaskCompleted() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                invited.add(result.getRequestId());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        // The answer's request value r1 must reach onSuccess, so the list prints as [r1].
        FacebookScreens.answer(game, "request", "r1", "to[0]", "f2");
        assertEquals("[r1]", invited.toString());

        // A photo goes through the web dialog with a logged-in user.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "u1", null, null, null, null, null, null));
        // The share reads the photo from a file path, so a real 2 by 2 PNG is written to a temp
        // file.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            M6_LoginManager.sharePhotoToFacebook(game, photo.getPath(), "d");
            FacebookScreens.answer(game, "postId", "p1");
            assertEquals("Thanh cong", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally, so a failing assertion still leaves no token or temp file behind
            // for later tests.
            AccessToken.setCurrentAccessToken(null);
            photo.delete();
            M6_LoginManager.sCallbackManager = M6_LoginManager.callbackManagerphoto = null; // the game's other SDKs share these request codes
        }
    }
}
