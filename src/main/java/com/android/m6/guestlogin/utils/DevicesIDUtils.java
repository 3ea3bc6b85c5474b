/*
 * Builds a device id from build properties and the Android ID alone, with no stored state.
 */
package com.android.m6.guestlogin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DevicesIDUtils {
	/** An id for the device made from its build and its Android id: the same for every call on it. */
	public static String getUniquePsuedoID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Each int hash is widened to a long and sign-extended, so a negative hash fills the high
		// 32 bits with ones. A missing Android ID becomes the text "null" and still hashes to the
		// same value every time.
		return new UUID((Build.BRAND + Build.MODEL + Build.DEVICE + Build.PRODUCT).hashCode(),
				String.valueOf(androidId).hashCode()).toString();
	}
}
