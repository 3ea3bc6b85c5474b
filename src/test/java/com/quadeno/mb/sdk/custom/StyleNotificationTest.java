/*
 * Posts plain and styled game notifications through the static factory helpers and reads them back
 * from Robolectric's notification manager. Every post lands under id 100, so a later post replaces
 * the earlier one. `StyleNotification` posts after background work, so the test polls until the
 * notification object under that id changes. `assertLargeIcon` compares the large icon's pixels
 * with the decoded drawable resource.
 */
package com.quadeno.mb.sdk.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.quadeno.mb.sdk.R;

import java.util.Arrays;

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
        // A message of "null" posts nothing, so the notification count stays at zero.
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "null").execute();
        assertEquals(0, notifications.size());
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "Event").execute();
        Notification plain = notifications.getNotification(100);
        // Text and channel id are joined into one string so a single assertion covers both.
        assertEquals("Event noti_channel_id_1234", plain.extras.get(Notification.EXTRA_TEXT) + " " + plain.getChannelId());
        // The tap intent must open the game's main activity class.
        assertEquals("com.peldenia.ddtank.vn.ddtank_vietnam",
                shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        StyleNotification.getInstance(app, "Gunny", "Big event").setBigTextStyle(true).execute();
        // Polls for up to 10 s, idling the main looper every 20 ms, until id 100 holds a
        // notification other than `plain`. Identity is compared, so the wait ends only when the
        // styled post has actually replaced the plain one.
        for (long end = System.currentTimeMillis() + 10000; notifications.getNotification(100) == plain && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        Notification styled = notifications.getNotification(100);
        assertEquals("Gunny / Big event", styled.extras.get(Notification.EXTRA_TITLE) + " / " + styled.extras.get(Notification.EXTRA_BIG_TEXT));

        // a second post with the same context, with a large icon of its own
        StyleNotification.getInstance(app, "Gunny", "Second").setLargeIcon(R.drawable.button_cs).execute();
        // Same polling as above, this time waiting for a notification other than `styled`.
        for (long end = System.currentTimeMillis() + 10000; notifications.getNotification(100) == styled && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        assertLargeIcon(R.drawable.button_cs, notifications.getNotification(100));
    }

    @Test
    public void theSettingsOfAPlainNotificationAreApplied() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "Icon").setLargeIcon(R.drawable.button_cs).execute();
        assertLargeIcon(R.drawable.button_cs, notifications.getNotification(100));

        // A dummy immutable pending intent; it only serves as the action of the button below.
        PendingIntent open = PendingIntent.getActivity(app, 1, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        StyleNotificationWithoutImage.getInstance(app, "Gunny", "Buttons").setSmallIcon(R.drawable.button_web).setBigTextStyle(true)
                .setNotificationButton(Arrays.asList(new StyleNotificationButton(R.drawable.button_first, "Open", open))).execute();
        Notification posted = notifications.getNotification(100);
        assertEquals(R.drawable.button_web, posted.getSmallIcon().getResId());
        // Title, big text and the first action's title are joined with spaces, so one comparison
        // checks that the big-text style and the button were both applied.
        assertEquals("Gunny Buttons Open", posted.extras.get(Notification.EXTRA_TITLE) + " " + posted.extras.get(Notification.EXTRA_BIG_TEXT) + " " + posted.actions[0].title);
    }

    /**
     * Loads the posted large icon as a bitmap drawable and checks it matches the given resource
     * decoded the same way, pixel for pixel, through `Bitmap.sameAs`.
     */
    private static void assertLargeIcon(int resource, Notification posted) {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap shown = ((BitmapDrawable) posted.getLargeIcon().loadDrawable(app)).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(app.getResources(), resource)));
    }
}
