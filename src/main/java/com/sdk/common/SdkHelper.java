/*
 * Lazily created helper whose setActivity stores the game activity statically and passes it to the
 * SDK's Utils. The static rating call opens the SDK rating flow with that activity, so setActivity
 * must run first.
 */
package com.sdk.common;

import android.app.Activity;
import android.util.Log;

import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.helper.Utils;

public class SdkHelper {

	public static String Tag = "SdkHelper";

	private static Activity _gameActivity;
	private static SdkHelper _instance;

	public static SdkHelper getInstance() {
		if (_instance == null) {
			_instance = new SdkHelper();
		}
		return _instance;
	}

	public void setActivity(Activity activity) {
		_gameActivity = activity;
		Utils.setActivity(activity);
	}

	public static void rating() {
		GTSDK.rating(_gameActivity);
		Log.i(Tag, "calling GTSDK.rating");
	}
	
	public static boolean bOpenDelAccount() {
		return false;
	}
	
	public static void delAccount(int t) {
	}

}
