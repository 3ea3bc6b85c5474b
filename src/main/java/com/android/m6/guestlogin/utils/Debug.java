/*
 * Log lines go to Logcat under Constants.VNG_LOGTAG. The dialog and toast helpers post their work
 * through runOnUiThread, so any thread may call them.
 */
package com.android.m6.guestlogin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.m6.guestlogin.helper.Constants;

/** The SDK's log lines, and the messages it shows the player or the game's developer. */
public class Debug {
	public static void println(String message) {
		Log.d(Constants.VNG_LOGTAG, message);
	}

	public static void error(String message) {
		Log.e(Constants.VNG_LOGTAG, message);
	}

	public static void showErrorMgs(Activity activity, String message) {
		// The titles are fixed English strings; only the message text varies.
		show(activity, "Error", message);
	}

	public static void showWarningMgs(Activity activity, String message) {
		show(activity, "Warning", message);
	}

	public static void showMgs(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The OK button has a null listener, so tapping it just closes the dialog.
	 */
	private static void show(final Activity activity, final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
