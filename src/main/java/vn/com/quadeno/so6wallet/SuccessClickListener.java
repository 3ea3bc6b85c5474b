/*
 * OK-button handler for a PayResultHandler dialog; clicking reports success to
 * SO6Wallet.m_listener and then dismisses the dialog passed at construction.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SuccessClickListener implements View.OnClickListener {

	final PayResultHandler outer;

	private final MessageDialog dialog;

	SuccessClickListener(PayResultHandler outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletSuccess();
		dialog.dismiss();
	}
}
