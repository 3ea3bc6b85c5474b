/*
 * Stand-in for the Zalo tracking SDK's permission helper (devicetrackingsdk.ZPermissionManager).
 */
package com.ralravel.zalo.devicetrackingsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ZPermissionManager {
	public static boolean isAndroidMOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isPermissionGranted(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
