/*
 * Stand-in for the Zalo UserQOS library's logger (sdk.userqos.util.Log): android.util.Log under the
 * tag "UserQOS", from the level set.
 */
package com.ralravel.zalo.sdk.userqos.util;

public class Log {
	private static int level = android.util.Log.INFO;

	public static void setLogLevel(int logLevel) {
		level = logLevel;
	}

	public static void i(String message) {
		if (level <= android.util.Log.INFO) android.util.Log.i("UserQOS", message);
	}
}
