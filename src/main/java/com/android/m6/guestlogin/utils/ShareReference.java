/*
 * Both methods open the M6_SHARE file, which is kept apart from FileUtils's stores. get returns
 * null for a key that was never set, and set writes with commit.
 */
package com.android.m6.guestlogin.utils;

import android.content.Context;

/** Values the game shares with the SDK (its version), in their own SharedPreferences. */
public class ShareReference {
	private static final String NAME = "M6_SHARE";

	public static void set(Context context, String value, String key) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String get(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
