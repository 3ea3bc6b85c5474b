/*
 * Stand-in for the voice SDK's log (com.lorriria.av.utils.QLog): writes to the Android log.
 */
package com.lorriria.av.utils;

import android.util.Log;

public class QLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
