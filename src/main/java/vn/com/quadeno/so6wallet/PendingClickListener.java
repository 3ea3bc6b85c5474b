/*
 * OK-button handler for the "transaction in progress" dialog; a pending result is still reported
 * to SO6Wallet.m_listener as failure, then the dialog closes.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class PendingClickListener implements View.OnClickListener {

	final WalletBalanceListener outer;

	private final MessageDialog dialog;

	PendingClickListener(WalletBalanceListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();
	}
}
