/*
 * Checks how PhoneStateManager reports calls to its PhoneStatusListener. With READ_PHONE_STATE
 * granted before start, telephony call states drive it: ringing reports an interruption, idle
 * reports a resume, and nothing arrives after stop. Started without that permission, it falls back
 * to another source, and stop must end that fallback even when the permission is granted in
 * between.
 */
package com.lorriria.av.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateManagerTest {
    @Test
    public void withPhoneStatePermissionCallStatesReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        final List<String> heard = new ArrayList<String>();
        PhoneStateManager manager = new PhoneStateManager(app, new PhoneStateManager.PhoneStatusListener() {
            public void onInterruptedByPhoneCall() { heard.add("interrupted"); }
            public void onResumedByPhoneCall() { heard.add("resumed"); }
        });
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        manager.start();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // OFFHOOK right after RINGING adds no second interruption, as the expected list shows.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        manager.stop();
        // Fired after stop, so it must not be heard.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Runs queued main-thread work, so any late callback would land before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[interrupted, resumed]", heard.toString());
    }

    @Test
    public void stopEndsTheFallbackStartedBeforeThePermissionWasGranted() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        PhoneStateManager manager = new PhoneStateManager(app, new PhoneStateManager.PhoneStatusListener() {
            public void onInterruptedByPhoneCall() { heard.add("interrupted"); }
            public void onResumedByPhoneCall() { heard.add("resumed"); }
        });
        manager.start();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        manager.stop();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", heard.toString());
    }
}
