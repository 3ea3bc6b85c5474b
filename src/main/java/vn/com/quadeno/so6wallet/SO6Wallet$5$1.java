/*
 * Receives the result of the user-data submission made after the wallet reply is parsed, and
 * ignores it.
 */
package vn.com.quadeno.so6wallet;

import com.ralravel.zalo.devicetrackingsdk.AppUserDataCallback;

class SO6Wallet$5$1 implements AppUserDataCallback {
    final SO6Wallet$5 parent;

    SO6Wallet$5$1(SO6Wallet$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int returnCode, String msg) {

    }
}
