/*
 * setActivity stores one activity in a static field shared by every caller; each call replaces the
 * last, and getActivity returns null until the first. printLog always uses the same tag.
 */
package vng.com.gtsdk.core.helper;

import android.app.Activity;

/**
 * Helpers of the GT SDK: the game's activity, handed over by the game when it starts, and the
 * SDK's debug log.
 */
public class Utils {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    /**
     * Written through Log, so it shows only where the "vng.gtsdk.VNGLog" meta-data is 1.
     */
    public static void printLog(String message) {
        Log.d(Log.TAG, message);
    }
}
