/*
 * Receives the result of the user data submission made by ShowBalanceSessionListener and does
 * nothing with it or with the outer listener.
 */
package vn.com.quadeno.so6wallet;

import com.ralravel.zalo.devicetrackingsdk.AppUserDataCallback;

class ShowBalanceSessionUserDataCallback implements AppUserDataCallback {
	ShowBalanceSessionUserDataCallback(ShowBalanceSessionListener outer) {
	}

	@Override
	public void onResult(int resultCode, String message) {

	}
}
