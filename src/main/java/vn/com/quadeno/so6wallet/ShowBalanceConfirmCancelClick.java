/*
 * Handles the cancel button of the balance confirm dialog by reporting onWalletCancelled and
 * dismissing the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;

class ShowBalanceConfirmCancelClick implements View.OnClickListener {
	final ShowBalanceListener outer;
	private final MessageDialogConfirm dialog;

	ShowBalanceConfirmCancelClick(ShowBalanceListener outer,
			MessageDialogConfirm dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletCancelled();
		dialog.dismiss();
	}
}
