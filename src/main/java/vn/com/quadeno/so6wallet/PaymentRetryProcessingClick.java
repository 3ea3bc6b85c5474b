/*
 * Dismisses the payment retry still-processing dialog and reports onWalletProcessing to the static
 * wallet listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class PaymentRetryProcessingClick implements View.OnClickListener {
	private final MessageDialog dialog;

	PaymentRetryProcessingClick(MessageDialog msgdialog) {
		this.dialog = msgdialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletProcessing();
		dialog.dismiss();
	}
}
