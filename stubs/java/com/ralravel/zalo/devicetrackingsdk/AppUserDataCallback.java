/*
 * Stand-in for the Zalo tracking SDK's result callback (devicetrackingsdk.AppUserDataCallback).
 */
package com.ralravel.zalo.devicetrackingsdk;

public interface AppUserDataCallback {
	void onResult(int resultCode, String message);
}
