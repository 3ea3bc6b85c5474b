/*
 * Has the same shape as M6_ZaloLoginCompleted: a user id with its OAuth code, or a cancel.
 */
package com.android.m6.guestlogin.listener;

public interface M6_ZaloTaskCompleted {
	void onComplete(long uID, String OAuthCode);

	void onCancel();
}
