/*
 * Success arrives through onResult with the session details; failure arrives through onError with
 * a string code and a message.
 */
package com.android.m6.guestlogin.listener;

/** The result of a session exchange with the login API. */
public interface M6_GuestLoginListener {
	void onResult(String userId, String userName, String sessionId, int code);

	void onError(String code, String message);
}
