/*
 * Keeps only the application context, so the activity passed to init is not held.
 */
package utils;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context for the game's network calls.
 */
public class PSNetwork {
	private static Context mContext;

	public static void init(Activity activity) {
		mContext = activity.getApplicationContext();
	}
}
