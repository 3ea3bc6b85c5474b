/*
 * Stand-in for the Zalo SDK's OAuth helper (oauth.Utilities): the screen orientation the OAuth page
 * is asked for.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.content.Context;

class Utilities {
	static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
