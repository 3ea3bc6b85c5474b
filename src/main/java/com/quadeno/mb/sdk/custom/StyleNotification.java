/*
 * Posts one Android notification, optionally with a picture downloaded from a URL. All settings
 * live in static fields: getInstance stores the context, title and message and clears icons,
 * buttons and intent, the chained setters fill in the rest, and the caller then starts the task
 * with execute. doInBackground fetches the picture on a worker thread. onPostExecute then runs on
 * the main thread, builds the notification from the static fields and posts it. The ID is the one
 * StyleNotificationWithoutImage uses, so each post replaces the last notification from either
 * class.
 */
package com.quadeno.mb.sdk.custom;

import android.annotation.TargetApi;
import android.app.Notification;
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
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.m6.guestlogin.helper.Constants;
import com.quadeno.mb.sdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StyleNotification extends AsyncTask<String, Void, Bitmap> {
	
	/**
	 * The instance keeps no state of its own; every setting is one of the static fields below, so
	 * all values are shared by every caller until the next getInstance.
	 */
	private static StyleNotification instance;
	private static Context mContext;
	private static String mTitle;
	private static String mMessage;
	private static String imageUrl;
	/**
	 * -1 means not set: onPostExecute then uses mto_app_icon as the small icon and the app's own
	 * icon as the large icon.
	 */
	private static int mSmallIcon = -1;
	private static int mLargeIcon = -1;
	private static boolean mBigText = false;
	private static Intent mNotificationIntent = null;
	/**
	 * Each button becomes one notification action, added in list order; getInstance replaces this
	 * with an empty list.
	 */
	private static List<StyleNotificationButton> lNotificationButton;
		
	/**
	 * The constructor stores nothing; getInstance writes its arguments into the static fields
	 * instead.
	 */
	private StyleNotification(Context context, String title, String message){
	}
	
	/**
	 * Each setter writes a shared static field and returns the instance so calls can be chained;
	 * they must come after getInstance, which clears most of these fields.
	 */
	public StyleNotification setNotificationButton(List<StyleNotificationButton> lNotificationButton){
		this.lNotificationButton = lNotificationButton;
		return this;
	}
	
	public StyleNotification setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}
	
	public StyleNotification setSmallIcon(int smallIcon) {
		this.mSmallIcon = smallIcon;
		return this;
	}
	
	public StyleNotification setLargeIcon(int largeIcon) {
		this.mLargeIcon = largeIcon;
		return this;
	}
	
	public StyleNotification setNotificationIntent(Intent notificationIntent) {
		this.mNotificationIntent = notificationIntent;
		return this;
	}
	
	public StyleNotification setBigTextStyle(boolean bigText) {
		this.mBigText = bigText;
		return this;
	}
	
	/**
	 * Returns the single instance, recreating it when the context differs or it has already been
	 * executed (a task runs only once). Title, message, icons, buttons and intent are reset on every
	 * call. mBigText and imageUrl are not reset and carry over from an earlier call.
	 */
	public static StyleNotification getInstance(Context context, String title, String message){
		// Double-checked creation: the outer test avoids taking the lock in the common case, and
		// the inner test repeats it under the class lock so two threads don't both replace the
		// instance. mContext is only read when instance is non-null, and by then an earlier call
		// has set it.
		if (instance == null || (!mContext.equals(context)) || instance.getStatus() != Status.PENDING) {
			synchronized (StyleNotification.class) {
				if (instance == null || (!mContext.equals(context)) || instance.getStatus() != Status.PENDING) {
					instance = new StyleNotification(context, title, message);
				}
			}
		}
		
		//Reset mContext, mTitle, mMessage and pendingIntent
		mContext = context;
		mTitle = title;
		mMessage = message;
		mSmallIcon = -1;
		mLargeIcon = -1;
		lNotificationButton = new ArrayList<StyleNotificationButton>();
		mNotificationIntent = null;
		
		return instance;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		
		try {
	      // params are ignored; the address comes from imageUrl. An empty or malformed address
	      // throws MalformedURLException, which is printed, and the task ends with a null bitmap.
	      URL url = new URL(imageUrl);
	      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	      try {
	      	connection.setDoInput(true);
	      	connection.connect();
	      	// try-with-resources closes the stream before finally disconnects; decodeStream
	      	// returns null when the bytes are not an image.
	      	try (InputStream input = connection.getInputStream()) {
	      		return BitmapFactory.decodeStream(input);
	      	}
	      } finally {
	      	connection.disconnect();
	      }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return null;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onPostExecute(Bitmap result) {
		
		super.onPostExecute(result);
		
		try {
			
			// An empty message, or the text "null" in any letter case, posts nothing.
			if(!TextUtils.isEmpty(mMessage) && !mMessage.equalsIgnoreCase("null")){
				String pkg = mContext.getPackageName();
				 
				// This is the app's launcher activity. A package without one yields null here, and
				// the exception that follows is caught and logged below, so nothing is posted.
				Intent thisIntent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
				// CLEAR_TOP with SINGLE_TOP brings an existing copy of that activity to the front
				// instead of stacking a new one.
				thisIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

				PendingIntent pIntent = null;
				// pIntent is the tap action unless imageUrl is non-empty, in which case
				// resultPendingIntent replaces it further down.
				if(mNotificationIntent == null){
					pIntent = PendingIntent.getActivity(mContext, 0, thisIntent, 0);	
				}else{
					pIntent = PendingIntent.getActivity(mContext, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				
				Bitmap largeIcon = null;
			    // With no large icon set, the large icon is the app icon. It falls back to
			    // mto_app_icon when the app icon is not a BitmapDrawable.
			    if(this.mLargeIcon == -1){
				    
				    //Load icon app
		            Drawable drawable = null;
		            try{
		            	drawable = mContext.getApplicationInfo().loadIcon(mContext.getPackageManager());
		            	// The cast throws for icons that are not bitmaps, such as adaptive icons;
		            	// the catch leaves largeIcon null so the bundled icon is decoded instead.
		            	BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		                largeIcon = bitmapDrawable.getBitmap();
		            }catch(Exception e1){
		            	// DO NOTHING
		            }
		            if(largeIcon == null){
		            	largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mto_app_icon);
		            }
				    
				}else{
					largeIcon = BitmapFactory.decodeResource(mContext.getResources(), mLargeIcon);
				}
			    
				// The stack holds one intent, the custom one if set and otherwise the launch
				// intent. With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent
				// is reused with its extras updated.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

				if(this.mNotificationIntent == null){
					stackBuilder.addNextIntent(thisIntent);
				}else{
					stackBuilder.addNextIntent(mNotificationIntent);
				}

				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
			    
			    // Create notification builder.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
				        .setLargeIcon(largeIcon)
				        .setColor(Color.argb(255, 243, 111, 33))
				        .setContentTitle(mTitle)
				        .setAutoCancel(true)
				        .setPriority(Notification.PRIORITY_HIGH)
				        .setSound(alarmSound)
				        .setContentIntent(pIntent)
				        .setContentText(mMessage);
				
				// The builder keeps only the last style set: when imageUrl is non-empty, the
				// picture style below replaces this text style.
				if(this.mBigText){
					mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage));
				}
				
				if(this.mSmallIcon == -1){
					mBuilder.setSmallIcon(R.drawable.mto_app_icon);
				}else{
					mBuilder.setSmallIcon(mSmallIcon);
				}
				
				// The null check covers setNotificationButton being given null.
				if(this.lNotificationButton != null){
					for (int i = 0 ; i < lNotificationButton.size(); ++i){
						StyleNotificationButton button = lNotificationButton.get(i);
						mBuilder.addAction(button.getDrawableIcon(), button.getText(), button.getPendingIntent());
					}
				}
			    
			    if (!TextUtils.isEmpty(imageUrl)) {
			    	// result is the bitmap returned by doInBackground; the message is shown as the
			    	// summary under the picture.
			    	NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(result);
			    	pictureStyle.setSummaryText(mMessage);
			    	mBuilder.setStyle(pictureStyle);			    	
			        mBuilder.setContentIntent(resultPendingIntent);	        
			    }
			    
			    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

			    Notification notif = mBuilder.build();			    

			    // hide the small icon that was set via mBuilder.setSmallIcon
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			    	// Looks up the framework view id named right_icon; getIdentifier returns 0
			    	// when the platform has no such id, and then nothing is hidden.
			    	int iconSmallViewId = mContext.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
			        if (iconSmallViewId != 0) {
			            // Each layout is checked on its own because the built notification may
			            // leave any of them null.
			            if (notif.contentView != null) {
			                notif.contentView.setViewVisibility(iconSmallViewId, View.GONE);
			            }
			            if (notif.headsUpContentView != null) {
			                notif.headsUpContentView.setViewVisibility(iconSmallViewId, View.GONE);
			            }
			            if (notif.bigContentView != null) {
			                notif.bigContentView.setViewVisibility(iconSmallViewId, View.GONE);
			            }
			        }
			    }

			    // NOTIFICATION_ID is 100, so this post replaces any earlier notification from
			    // either class.
			    notificationManager.notify(StyleNotificationWithoutImage.NOTIFICATION_ID, notif);
			}
		} catch (Exception e) {
			// Any failure while building or posting is logged at debug level, and nothing else
			// happens.
			Log.d(Constants.VNG_LOGTAG, e.getMessage());
		}
	}
}
