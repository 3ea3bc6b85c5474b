/*
 * Stand-in for the Zalo SDK's logger (zalosdk.core.log.Log): android.util.Log under the tag
 * "ZaloSDK"; verbose lines only when that tag is loggable at VERBOSE.
 */
package com.ralravel.zalo.zalosdk.core.log;

public class Log {
	private static final String TAG = "ZaloSDK";
	private static int logLevel = android.util.Log.INFO;

	public static void initLogger() {
		logLevel = android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE) ? android.util.Log.VERBOSE
				: android.util.Log.INFO;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	public static void v(String message) {
		if (logLevel <= android.util.Log.VERBOSE) android.util.Log.v(TAG, message);
	}

	public static void v(String tag, String format, Object... args) {
		if (logLevel <= android.util.Log.VERBOSE) android.util.Log.v(tag, String.format(format, args));
	}

	public static void i(String message) {
		android.util.Log.i(TAG, message);
	}

	public static void w(String message) {
		android.util.Log.w(TAG, message);
	}

	public static void e(String message) {
		android.util.Log.e(TAG, message);
	}

	public static void e(Throwable error) {
		android.util.Log.e(TAG, String.valueOf(error), error);
	}
}
