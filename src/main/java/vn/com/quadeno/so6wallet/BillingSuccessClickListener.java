/*
 * OK-button handler for the dialog shown when billing code 3 arrives; it reports success to
 * SO6Wallet.m_listener and then closes that dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class BillingSuccessClickListener implements View.OnClickListener {

	final WalletBalanceListener outer;

	private final MessageDialog dialog;

	BillingSuccessClickListener(WalletBalanceListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletSuccess();
		dialog.dismiss();
	}
}
