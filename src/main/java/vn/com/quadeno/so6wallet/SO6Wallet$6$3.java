/*
 * Cancel handler for a confirmation dialog; it reports a cancel through the static SO6Wallet
 * listener before dismissing the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;

class SO6Wallet$6$3 implements View.OnClickListener {
    final SO6Wallet$6 parent;
    private final MessageDialogConfirm dialog;

    SO6Wallet$6$3(SO6Wallet$6 parent, MessageDialogConfirm diag) {
        this.parent = parent;
        this.dialog = diag;
    }

    @Override
    public void onClick(View v) {
        SO6Wallet.m_listener.onWalletCancelled();
        dialog.dismiss();
    }
}
