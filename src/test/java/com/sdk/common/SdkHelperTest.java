/*
 * Sending message code 100002 through the game activity's static sendMessage should open a VIEW
 * intent for this app's market page once the main looper runs the posted handling.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peldenia.ddtank.vn.ddtank_vietnam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    @Test
    public void ratingOpensTheStorePageOfThisApp() {
        ddtank_vietnam activity = FacebookScreens.launch();
        ddtank_vietnam.sendMessage(100002);
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id in the market URI is the application package, which differs from the Java package
        // of the activity class.
        assertEquals("market://details?id=com.peldenia.gunnymobi.vn", store.getDataString());
    }
}
