/*
 * Keeps two static values: the activity given to init, and the user id passed to mapGuest, which
 * getUserID returns and which stays null until mapGuest runs.
 */
package com.sdk.common;

import android.app.Activity;

public class MTO_BootStrapHelper {
	private static String m_userID;

	private static Activity activity = null;

	public static void init(Activity _act) {
		activity = _act;
	}

	public static void mapGuest(String userid, int platform) {
		m_userID = userid;
	}

	public static String getUserID() {
		return m_userID;
	}
}
