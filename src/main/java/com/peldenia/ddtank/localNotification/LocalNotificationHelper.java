/*
 * Schedules and cancels local notifications through AlarmManager, with ActionService as the alarm
 * target. setCurrentActivity must be called before the other methods, because each of them uses
 * mActivity for preferences and system services. setIsEnterForeground stores the flag in the
 * "data" preferences, where ActionService reads it to decide whether to notify. Every scheduled
 * PendingIntent is remembered so that cancleAllAlarmServices can cancel them all.
 */
package com.peldenia.ddtank.localNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Vector;

public class LocalNotificationHelper {
	/**
	 * Used as the Context for every call; while it is null, the other methods throw
	 * NullPointerException.
	 */
	private static Activity mActivity = null;
	public static boolean mIsEnterForeground = true;
    /**
     * Grows by one entry per addAlarmService call, duplicates included, and is emptied only by
     * cancleAllAlarmServices.
     */
    private static Vector<PendingIntent> mAllPendingIntents = new Vector<PendingIntent>();
	
	public static void setCurrentActivity(Activity activity) {
		mActivity = activity;
	}
	
	public static void setIsEnterForeground(boolean isEnterForeground) {
		mIsEnterForeground = isEnterForeground;
		// The flag is also written to preferences so that ActionService can read it there.
		SharedPreferences prefs = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isEnterForeground", mIsEnterForeground);
		editor.commit();
	}

	/**
	 * triggerTime is an absolute time in epoch seconds, and repeatInterval is in seconds.
	 */
	public static void addAlarmService(int pushId, String title, String message, int triggerTime,
			boolean isRepeat, int repeatInterval, boolean playSound) {
		Log.d("LocalNotificationHelper", "addAlarmService callback..."
				+ "pustId=" + pushId
				+ ",title=" + title 
				+ "message=" + message 
				+ ",triggerTime=" + triggerTime 
				+ ",isRepeat=" + isRepeat 
				+ ",repeatInterval=" + repeatInterval);
		
		Intent serviceIntent = new Intent(mActivity, ActionService.class);
		
		serviceIntent.putExtra("LocalNotificationId", pushId);
		serviceIntent.putExtra("LocalNotificationRepeat", isRepeat);
		serviceIntent.putExtra("LocalNotificationTitle", title);
		serviceIntent.putExtra("LocalNotificationMessage", message);
		serviceIntent.putExtra("LocalNotificationPlaySound", playSound);
		
		// An existing PendingIntent with the same pushId and an equal intent (extras are ignored)
		// is reused; FLAG_UPDATE_CURRENT replaces its extras with these.
		PendingIntent pending = PendingIntent.getService(mActivity, pushId, serviceIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarm = (AlarmManager) mActivity.getSystemService(Activity.ALARM_SERVICE);
		// The L suffix widens to long before multiplying, so the result cannot overflow int. For
		// example, a repeatInterval of 3600 becomes 3,600,000 ms.
		if (isRepeat)
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime * 1000L, 1000L * repeatInterval,
					pending);
		else
			alarm.set(AlarmManager.RTC_WAKEUP, triggerTime * 1000L, pending);
		mAllPendingIntents.add(pending);
	}

	/**
	 * Cancels each remembered alarm and then clears the list. It also removes every notification
	 * this app is currently showing.
	 */
	public static void cancleAllAlarmServices() {
		Log.d("LocalNotificationHelper", "cancleAllAlarmServices callback..." + "size=" + mAllPendingIntents.size());
		AlarmManager alarm = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < mAllPendingIntents.size(); i++) {
			alarm.cancel(mAllPendingIntents.get(i));
		}
		mAllPendingIntents.clear();
		((NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
			
	public static void startLocalNotifications() {
		LocalNotificationHelper.nativeLocalPushNotifications();
	}
	
	private static native void nativeLocalPushNotifications();
}
