/*
 * Tests LocalNotificationHelper's scheduling. addAlarmService sets an AlarmManager alarm whose
 * intent starts ActionService. The service posts the notification only while the game is marked as
 * not in the foreground. Scheduling an id again replaces the message and repeat flag, and
 * cancelling removes both the alarms and the posted notifications.
 */
package com.peldenia.ddtank.localNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.peldenia.gunnymobi.vn.R;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    /**
     * Built in a field initialiser; JUnit makes a new instance per test, so every test has a
     * freshly started game before the helper's static calls.
     */
    private final ddtank_vietnam game = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
    private final ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(game.getSystemService(NotificationManager.class));

    @Test
    public void alarmStartsActionServiceWhichPostsOnlyWhenTheGameIsInTheBackground() {
        LocalNotificationHelper.addAlarmService(4, "Gunny", "Energy full", 1700000000, false, 0, true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger time is given in seconds and stored in milliseconds: 1700000000 becomes
        // 1700000000000.
        assertEquals(1700000000000L, alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The service is built from the alarm's saved intent, and onHandleIntent is called
        // directly, so it runs synchronously on the test thread.
        ActionService service = Robolectric.buildService(ActionService.class, intent).create().get();
        service.onHandleIntent(intent); // the game is in the foreground
        assertEquals(0, notifications.size());

        LocalNotificationHelper.setIsEnterForeground(false);
        service.onHandleIntent(intent);
        Notification posted = notifications.getNotification(4);
        assertEquals("Gunny / Energy full", posted.extras.get(Notification.EXTRA_TITLE) + " / " + posted.extras.get(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, posted.getSmallIcon().getResId());
        assertEquals(ddtank_vietnam.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(alarms.peekNextScheduledAlarm()); // a one-shot alarm is cancelled once posted
    }

    @Test
    public void schedulingAnIdAgainCarriesTheNewTextAndRepeat() {
        LocalNotificationHelper.addAlarmService(6, "Gunny", "Energy full", 1700000000, false, 0, true);
        LocalNotificationHelper.addAlarmService(6, "Gunny", "Daily gift", 1700000000, true, 86400, true);
        // peek returns a single alarm, and it carries the second call's extras for id 6.
        Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Daily gift true", intent.getStringExtra("LocalNotificationMessage") + " "
                + intent.getBooleanExtra("LocalNotificationRepeat", false));
    }

    @Test
    public void cancelAllRemovesTheAlarmsAndNotificationsAndDestroyStartsNativeOnes() {
        LocalNotificationHelper.addAlarmService(5, "Gunny", "Daily gift", 1700000000, true, 86400, false);
        // The repeat interval is scaled from seconds too: 86400 becomes 86400000 ms.
        assertEquals(86400000L, alarms.peekNextScheduledAlarm().interval);
        // A notification posted directly with id 5 checks that cancelling clears the
        // NotificationManager as well as the alarms.
        game.getSystemService(NotificationManager.class).notify(5, new Notification());
        LocalNotificationHelper.cancleAllAlarmServices();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, notifications.size());
        // Cleared so the only recorded call is the one startLocalNotifications makes.
        NativeCalls.clear();
        LocalNotificationHelper.startLocalNotifications();
        assertEquals("[nativeLocalPushNotifications()]", NativeCalls.all().toString());
    }
}
