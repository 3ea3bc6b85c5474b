/*
 * OK-button handler for the dialog WalletBalanceListener shows when the HTTP request itself fails;
 * it reports failure to SO6Wallet.m_listener, then dismisses it.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

// Error http
class NetworkErrorClickListener implements View.OnClickListener {

	final WalletBalanceListener outer;

	private final MessageDialog dialog;

	NetworkErrorClickListener(WalletBalanceListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();

	}
}
