/*
 * Only -2001 has its own message; any other code gives Unknown error and the number, e.g. Unknown
 * error -5.
 */
package com.android.m6.guestlogin.helper;

/** Messages of the SDK's own error codes. */
public class M6_ErrorCode {
	public static String getErrorMessage(int code) {
		switch (code) {
		case -2001:
			return "sender_id (the GCM project number) is missing from the AndroidManifest meta-data.";
		default:
			return "Unknown error " + code;
		}
	}
}
