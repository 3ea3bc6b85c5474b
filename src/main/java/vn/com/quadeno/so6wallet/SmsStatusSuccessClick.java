/*
 * Dismisses the SMS status success dialog and reports onWalletSuccess to the static wallet
 * listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SmsStatusSuccessClick implements View.OnClickListener {
	private final MessageDialog dialog;

	SmsStatusSuccessClick(MessageDialog msgdialog) {
		this.dialog = msgdialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletSuccess();
		dialog.dismiss();
	}
}
