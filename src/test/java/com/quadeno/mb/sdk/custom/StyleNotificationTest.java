package com.quadeno.mb.sdk.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class StyleNotificationTest {
    @Test
    public void styledNotificationsArePostedUnderOneIdAndOpenTheGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "null").execute();
        assertEquals(0, notifications.size());
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "Event").execute();
        Notification plain = notifications.getNotification(100);
        assertEquals("Event noti_channel_id_1234", plain.extras.get(Notification.EXTRA_TEXT) + " " + plain.getChannelId());
        assertEquals("com.peldenia.ddtank.vn.ddtank_vietnam",
                shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        StyleNotification.getInstance(app, "Gunny", "Big event").setBigTextStyle(true).execute();
        for (long end = System.currentTimeMillis() + 10000; notifications.getNotification(100) == plain && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        Notification styled = notifications.getNotification(100);
        assertEquals("Gunny / Big event", styled.extras.get(Notification.EXTRA_TITLE) + " / " + styled.extras.get(Notification.EXTRA_BIG_TEXT));
    }
}
