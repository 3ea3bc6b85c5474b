/*
 * Posts a text-only notification synchronously on the calling thread, as the counterpart of
 * StyleNotification without the image download. Settings live in static fields: getInstance stores
 * the context, title and message and clears icons, buttons and intent, the chained setters fill in
 * the rest, and execute then builds and posts the notification. The builder is created along one
 * of three SDK-dependent paths. Shared settings such as the tap action, title, small icon and
 * buttons are then applied to whichever builder was made. Every post uses NOTIFICATION_ID, so it
 * replaces the previous notification from this class or StyleNotification.
 */
package com.quadeno.mb.sdk.custom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.android.m6.guestlogin.helper.Constants;
import com.quadeno.mb.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class StyleNotificationWithoutImage {

	private static StyleNotificationWithoutImage instance;
	private static Context mContext;
	private static String mTitle;
	private static String mMessage;
	private static int mSmallIcon = -1;
	private static int mLargeIcon = -1;
	private static boolean mBigText = false;
	private static Intent mNotificationIntent = null;
	private static List<StyleNotificationButton> lNotificationButton;
	/**
	 * StyleNotification also posts under this ID, so both classes fill the same slot.
	 */
	public static final int NOTIFICATION_ID = 100;
    /**
     * On API 26 and above every post goes to this one channel.
     */
    private static String CHANNEL_ID = "noti_channel_id_1234";

	private StyleNotificationWithoutImage(Context context, String title,
			String message) {
	}

	public StyleNotificationWithoutImage setNotificationButton(
			List<StyleNotificationButton> lNotificationButton) {
		this.lNotificationButton = lNotificationButton;
		return this;
	}

	public StyleNotificationWithoutImage setSmallIcon(int smallIcon) {
		this.mSmallIcon = smallIcon;
		return this;
	}

	public StyleNotificationWithoutImage setLargeIcon(int largeIcon) {
		this.mLargeIcon = largeIcon;
		return this;
	}

	public StyleNotificationWithoutImage setNotificationIntent(
			Intent notificationIntent) {
		this.mNotificationIntent = notificationIntent;
		return this;
	}

	public StyleNotificationWithoutImage setBigTextStyle(boolean bigText) {
		this.mBigText = bigText;
		return this;
	}

	public static StyleNotificationWithoutImage getInstance(Context context,
			String title, String message) {
		// No task status is checked here, so one instance is reused for as long as the context
		// compares equal.
		if (instance == null || (!mContext.equals(context))) {
			synchronized (StyleNotificationWithoutImage.class) {
				if (instance == null || (!mContext.equals(context))) {
					instance = new StyleNotificationWithoutImage(context,
							title, message);
				}
			}
		}

		// Reset mContext, mTitle, mMessage and pendingIntent
		mContext = context;
		mTitle = title;
		mMessage = message;
		mSmallIcon = -1;
		mLargeIcon = -1;
		lNotificationButton = new ArrayList<StyleNotificationButton>();
		mNotificationIntent = null;

		return instance;
	}

	/**
	 * Reads only the static fields, so it must follow getInstance and the setters; it runs on the
	 * caller's thread and posts at most one notification.
	 */
	public void execute() {

		try {

			// An empty message, or the text "null" in any letter case, posts nothing.
			if (!TextUtils.isEmpty(mMessage)
					&& !mMessage.equalsIgnoreCase("null")) {
				String pkg = mContext.getPackageName();

				// The app's launcher activity; if the package has none this is null, and the
				// exception that follows is caught and logged below.
				Intent thisIntent = mContext.getPackageManager()
						.getLaunchIntentForPackage(pkg);
				thisIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Uri alarmSound = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

				if (mNotificationIntent == null) {
					PendingIntent.getActivity(mContext, 0,
							thisIntent, 0);
				} else {
					PendingIntent.getActivity(mContext, 0,
							mNotificationIntent, 0);
				}

				Bitmap largeIcon = null;
				// Without a large icon, the large icon is the app icon, with mto_app_icon as the
				// fallback.
				if (this.mLargeIcon == -1) {

					// Load icon app
					Drawable drawable = null;
					try {
						drawable = mContext.getApplicationInfo().loadIcon(
								mContext.getPackageManager());
						// The cast throws for non-bitmap icons; the catch leaves largeIcon null so
						// the bundled icon is decoded next.
						BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
						largeIcon = bitmapDrawable.getBitmap();
					} catch (Exception e1) {
						// DO NOTHING
					}
					if (largeIcon == null) {
						largeIcon = BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.mto_app_icon);
					}

				} else {
					largeIcon = BitmapFactory.decodeResource(
							mContext.getResources(), mLargeIcon);
				}

				NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE); 
				
				NotificationCompat.Builder mBuilder = null;
		        // Three builder paths: API 17 to 25, API 26 and above, and API 16 and below. The
		        // content title is set below for the first two.
		        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
		        android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
		            // JELLY_BEAN is API 16, so this branch covers API 17 through 25; its fixed
		            // small icon can be replaced further down.
		            mBuilder = new NotificationCompat.Builder(mContext)
		                    .setSmallIcon(R.drawable.mto_app_icon)
		                    .setSound(alarmSound)
		                    .setWhen(System.currentTimeMillis())
		                    .setContentText(mMessage);
		        }
		        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		            CharSequence name = mTitle;
		            String description = mMessage;
		            int importance = NotificationManager.IMPORTANCE_HIGH;
		            // The channel is registered on every call, with the current title as its name
		            // and the message as its description.
		            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
		            mChannel.setDescription(description);
		            mChannel.enableLights(true);
		            mChannel.setLightColor(Color.RED);
		            notificationManager.createNotificationChannel(mChannel);
		            
		            // This builder has no small icon yet; one is always set below before build.
		            mBuilder = new NotificationCompat.Builder(mContext,CHANNEL_ID)
		                    .setNumber(1)
		                    .setSound(alarmSound)
		                    .setColor(0x0000ff)
		                    .setContentText(mMessage)
		                    .setWhen(System.currentTimeMillis())
		                    ;
		        }
		        else {
		            // API 16 and below always get the big text style, whatever mBigText says.
		            mBuilder = new NotificationCompat.Builder(mContext)
		                    .setSmallIcon(R.drawable.mto_app_icon)
		                    .setContentTitle(mTitle)
		                    .setContentText(mMessage)
		                    .setSound(alarmSound)
		                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage));
		        }

				TaskStackBuilder stackBuilder = TaskStackBuilder
						.create(mContext);

				if (this.mNotificationIntent == null) {
					stackBuilder.addNextIntent(thisIntent);
				} else {
					stackBuilder.addNextIntent(mNotificationIntent);
				}

				PendingIntent resultPendingIntent = stackBuilder
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				// On every SDK path the tap action is the task stack built above, which replaces
				// nothing set earlier.
				mBuilder.setContentIntent(resultPendingIntent);
				mBuilder.setContentTitle(mTitle);
				// This overrides the small icon set by the first and third builder paths.
				if (this.mSmallIcon == -1) {
					mBuilder.setSmallIcon(R.drawable.mto_app_icon);
				} else {
					mBuilder.setSmallIcon(mSmallIcon);
				}
				// setStyle replaces any earlier style; on the API 16 path the style is big text
				// either way.
				if (this.mBigText) {
					mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage));
				}
				// Buttons become actions in list order; the null check covers
				// setNotificationButton being given null.
				if (this.lNotificationButton != null) {
					for (int i = 0; i < lNotificationButton.size(); ++i) {
						StyleNotificationButton button = lNotificationButton.get(i);
						mBuilder.addAction(button.getDrawableIcon(), button.getText(), button.getPendingIntent());
					}
				}
				// largeIcon is null only if decoding the resource fails.
				if (largeIcon != null)
					mBuilder.setLargeIcon(largeIcon);
				// The notification is dismissed once it is tapped.
				mBuilder.setAutoCancel(true);
				Notification notif = mBuilder.build();

				// Posting under the fixed ID replaces the previous notification from either class.
				notificationManager.notify(NOTIFICATION_ID, notif);
			}
		} catch (Exception e) {
			// Any failure while building or posting is logged at debug level, and nothing else
			// happens.
			Log.d(Constants.VNG_LOGTAG, e.getMessage());
		}
	}
}
