/*
 * Receives the result of the user data submission made by ShowBalanceListener and does nothing
 * with it.
 */
package vn.com.quadeno.so6wallet;

import com.ralravel.zalo.devicetrackingsdk.AppUserDataCallback;

class ShowBalanceUserDataCallback implements AppUserDataCallback {
	ShowBalanceUserDataCallback(ShowBalanceListener outer) {
	}

	@Override
	public void onResult(int resultCode, String message) {

	}
}
