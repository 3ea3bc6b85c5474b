/*
 * Dismisses the session balance reply success message for ORDER_SUCCESS and reports
 * onWalletSuccess to the static wallet listener.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class ShowBalanceSessionMessageSuccessClick implements View.OnClickListener {
	final ShowBalanceSessionListener outer;
	private final MessageDialog dialog;

	ShowBalanceSessionMessageSuccessClick(ShowBalanceSessionListener outer,
			MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletSuccess();
		dialog.dismiss();
	}
}
