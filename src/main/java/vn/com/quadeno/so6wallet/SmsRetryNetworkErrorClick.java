/*
 * Dismisses the SMS retry network-error dialog and reports onWalletFailure to the static wallet
 * listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SmsRetryNetworkErrorClick implements View.OnClickListener {
	private final MessageDialog dialog;

	SmsRetryNetworkErrorClick(MessageDialog msgdialog) {
		this.dialog = msgdialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();
	}
}
