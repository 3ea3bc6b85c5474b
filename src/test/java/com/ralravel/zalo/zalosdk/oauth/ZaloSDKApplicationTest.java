/*
 * Checks the Zalo application's start-up: the SDK reads its app id and full-screen flag from the
 * manifest, and the tracking storage receives the SDK version and a push token. It also checks
 * that, on returning to the foreground, the payment task is attempted only after the
 * `isUsePayment` preference is set. The attempt is detected through its error log line.
 */
package com.ralravel.zalo.zalosdk.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.peldenia.ddtank.vn.GameStart;
import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;
import com.ralravel.zalo.devicetrackingsdk.model.TrackingStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZaloSDKApplicationTest {
    @Test
    public void startReadsTheManifestInitialisesTheSdkAndRegistersForPushOnceTheSdkIdIsKnown() throws Exception {
        // Lets pending start-up work run, so the tracking storage and push token are filled before
        // they are read.
        GameStart.settle(0);
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZaloSDKApplication);
        // Both names must refer to one shared SDK object.
        assertSame(ZaloSDK.Instance, ZaloOAuth.Instance);
        assertEquals(1829348582345123456L, ZaloSDK.Instance.getAppID());
        assertTrue(ZaloSDKApplication.isConfigFullScreen());
        TrackingStorage storage = ZingAnalyticsManager.getInstance().getStorage();
        assertEquals(ZaloSDK.Instance.getVersion(), storage.getSDKVersion());
        // A non-empty token shows that push registration ran once the SDK id was known.
        assertFalse(storage.getGCMToken().isEmpty());
    }

    @Test
    public void comingToTheForegroundRunsThePaymentTaskOnlyForAnAppThatPays() throws Exception {
        // Setting up an activity and then stopping it takes the app through the foreground; no
        // preference is set yet, so no payment attempt is logged.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertFalse(paymentTaskTried());
        // `commit` writes synchronously, so the next foreground transition already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("zacPref", Context.MODE_PRIVATE).edit().putBoolean("isUsePayment", true).commit();
        Robolectric.buildActivity(Activity.class).setup().stop();
        GameStart.settle(0);
        // No payment module here: the reflective call fails and is logged.
        assertTrue(paymentTaskTried());
    }

    /**
     * True once the "ZaloSDK" tag has logged the payment task's failure message.
     */
    private static boolean paymentTaskTried() {
        return ShadowLog.getLogsForTag("ZaloSDK").stream().anyMatch(item -> item.msg.equals("exeGetPaymentInfoTask error"));
    }
}
