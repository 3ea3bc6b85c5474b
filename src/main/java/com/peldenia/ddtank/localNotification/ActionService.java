/*
 * Shows a scheduled local notification when an alarm fires this service, but only while the stored
 * isEnterForeground flag is false. The intent extras come from
 * LocalNotificationHelper.addAlarmService, and the flag comes from the "data" preferences that
 * setIsEnterForeground writes. Tapping the notification opens ddtank_vietnam. After showing a
 * one-shot notification, the service cancels its alarm.
 */
package com.peldenia.ddtank.localNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.peldenia.gunnymobi.vn.R;

public class ActionService extends IntentService{

	/**
	 * Counts handled intents only for the log line; it resets whenever the class is reloaded.
	 */
	private static int num = 0;
	public ActionService()
	{
		super("ActionService");
	}
	
	@Override
    protected void onHandleIntent(Intent intent) {
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
		// Defaults to true, so nothing is shown until the flag has been stored as false.
		boolean isEnterForeground = prefs.getBoolean("isEnterForeground", true);
		Log.e("ActionService", "Service New Message !" + num++ + "ActionService.mIsEnterForeground=" + isEnterForeground);
		if (null != intent && !isEnterForeground) {
			
			// The id serves both as the notification id and as the PendingIntent request code. A
			// later notification with the same id replaces the earlier one, and an intent with no
			// id falls back to 0.
			int id = intent.getIntExtra("LocalNotificationId", 0);
			String title = intent.getStringExtra("LocalNotificationTitle");
			String message = intent.getStringExtra("LocalNotificationMessage");
			boolean repeat = intent.getBooleanExtra("LocalNotificationRepeat", false);
			boolean playSound = intent.getBooleanExtra("LocalNotificationPlaySound", false);
			NotificationManager notifyMgr = (NotificationManager) this
					.getSystemService(Service.NOTIFICATION_SERVICE);

			Notification.Builder builder = new Notification.Builder(getApplicationContext());
			builder.setSmallIcon(R.drawable.icon).setWhen(
					System.currentTimeMillis()).setTicker(message);

			Intent launchIntent = new Intent(getApplicationContext(), ddtank_vietnam.class);
			// Passing id as the request code keeps launch intents for different notifications from
			// sharing one PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), id, launchIntent, 0);
			
			if(playSound)
				builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			builder.setContentTitle(title).setContentText(message)
					.setContentIntent(contentIntent);
			Notification notification = builder.build();
			
			notifyMgr.notify(id, notification);
			Log.e("ActionService", "++++++LocalNotificationId=" + id + ",LocalNotificationTitle"
					+ title + ",LocalNotificationMessage=" + message + ",LocalNotificationRepeat=" + repeat);
			
			if(!repeat)
			{
				Log.e("ActionService", "is not repeat notification id=" + id);
				// The same request code and an equal service intent match the PendingIntent that
				// addAlarmService registered, so cancel removes that alarm.
				PendingIntent pending = PendingIntent.getService(getApplicationContext(), id, intent, 0);
				AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarm.cancel(pending);
			}
			
		}
	}
}
