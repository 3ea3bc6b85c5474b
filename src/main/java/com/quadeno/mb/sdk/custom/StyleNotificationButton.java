package com.quadeno.mb.sdk.custom;

import android.app.PendingIntent;

/**
 * One action button: icon resource, label and the pending intent fired on tap. StyleNotification
 * adds the buttons in list order.
 */
public class StyleNotificationButton {
	
	private int mDrawableIcon;
	private String mText;
	private PendingIntent mPendingIntent;
	
	public StyleNotificationButton(int mDrawableIcon, String mText, PendingIntent mPendingIntent){
		this.mDrawableIcon = mDrawableIcon;
		this.mText = mText;
		this.mPendingIntent = mPendingIntent;
	}

	public int getDrawableIcon() {
		return mDrawableIcon;
	}

	public void setDrawableIcon(int mDrawableIcon) {
		this.mDrawableIcon = mDrawableIcon;
	}

	public String getText() {
		return mText;
	}

	public void setText(String mText) {
		this.mText = mText;
	}

	public PendingIntent getPendingIntent() {
		return mPendingIntent;
	}

	public void setPendingIntent(PendingIntent mPendingIntent) {
		this.mPendingIntent = mPendingIntent;
	}
}
