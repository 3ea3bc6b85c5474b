/*
 * Dismisses the payment status unknown-code dialog and reports onWalletFailure to the static
 * wallet listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class PaymentStatusDefaultClick implements View.OnClickListener {
	private final MessageDialog dialog;

	PaymentStatusDefaultClick(MessageDialog msgdialog) {
		this.dialog = msgdialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();
	}
}
