/*
 * OK-button handler for the dialog shown when the server reply cannot be read as the expected
 * JSON; it reports failure to SO6Wallet.m_listener and dismisses it.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

// Error chuyen du lieu ve JSON
class ParseErrorClickListener implements View.OnClickListener {

	final WalletBalanceListener outer;

	private final MessageDialog dialog;

	ParseErrorClickListener(WalletBalanceListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletFailure();
		dialog.dismiss();
	}
}
