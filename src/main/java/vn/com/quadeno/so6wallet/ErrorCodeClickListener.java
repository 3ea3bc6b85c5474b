/*
 * OK-button handler for the dialog WalletBalanceListener shows on an unrecognised ErrorCode; it
 * reports failure to SO6Wallet.m_listener and dismisses that dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class ErrorCodeClickListener implements View.OnClickListener {

	final WalletBalanceListener outer;

	private final MessageDialog dialog;

	ErrorCodeClickListener(WalletBalanceListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();

	}
}
