/*
 * Either a user id with its OAuth code arrives, or a cancel does.
 */
package com.android.m6.guestlogin.listener;

public interface M6_ZaloLoginCompleted {
	void onComplete(long uID, String OAuthCode);

	void onCancel();
}
