/*
 * Stand-in for the Zalo SDK's app facts (zalosdk.core.helper.AppInfo): the package name and the
 * signing key hash the OAuth page is given.
 */
package com.ralravel.zalo.zalosdk.core.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.MessageDigest;

public class AppInfo {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** Base64 of the SHA-1 of the app's first signing certificate, or "" when it has none. */
	public static String getApplicationHashKey(Context context) {
		try {
			byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			return Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
