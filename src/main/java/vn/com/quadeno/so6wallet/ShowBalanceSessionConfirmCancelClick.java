/*
 * Handles the cancel button of the session balance confirm dialog by reporting onWalletCancelled
 * and dismissing the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;

class ShowBalanceSessionConfirmCancelClick implements View.OnClickListener {
	final ShowBalanceSessionListener outer;
	private final MessageDialogConfirm dialog;

	ShowBalanceSessionConfirmCancelClick(ShowBalanceSessionListener outer,
			MessageDialogConfirm dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SO6Wallet.m_listener.onWalletCancelled();
		dialog.dismiss();
	}
}
