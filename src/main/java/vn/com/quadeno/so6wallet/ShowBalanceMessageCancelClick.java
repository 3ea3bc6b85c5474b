/*
 * Dismisses the balance reply message for unknown codes and reports onWalletCancelled to the
 * static wallet listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class ShowBalanceMessageCancelClick implements View.OnClickListener {
	final ShowBalanceListener outer;
	private final MessageDialog dialog;

	ShowBalanceMessageCancelClick(ShowBalanceListener outer,
			MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletCancelled();
		dialog.dismiss();
	}
}
