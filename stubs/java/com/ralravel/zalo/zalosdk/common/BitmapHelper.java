/*
 * Stand-in for the Zalo SDK's image helper (zalosdk.common.BitmapHelper): a Base64 image to a Bitmap.
 */
package com.ralravel.zalo.zalosdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapHelper {
	/** The decoded image, or null when the data is not one. */
	public static Bitmap b64ToImage(String base64) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
