/*
 * Holds one notification action button: an icon resource, a label and the PendingIntent fired when
 * it is tapped. Both notification classes pass these three values to addAction.
 */
package com.quadeno.mb.sdk.custom;

import android.app.PendingIntent;

public class StyleNotificationButton {
	
	private int mDrawableIcon;
	private String mText;
	private PendingIntent mPendingIntent;
	
	/**
	 * Values are stored as given, with no checks.
	 */
	public StyleNotificationButton(int drawableIcon, String text, PendingIntent pendingIntent){
		this.mDrawableIcon = drawableIcon;
		this.mText = text;
		this.mPendingIntent = pendingIntent;
	}

	public int getDrawableIcon() {
		return mDrawableIcon;
	}

	public void setDrawableIcon(int drawableIcon) {
		this.mDrawableIcon = drawableIcon;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	public PendingIntent getPendingIntent() {
		return mPendingIntent;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.mPendingIntent = pendingIntent;
	}
}
