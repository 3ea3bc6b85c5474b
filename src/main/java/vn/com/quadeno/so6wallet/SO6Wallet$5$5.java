/*
 * OK handler for the dialog shown for an unrecognised ErrorCode in the wallet reply; it reports a
 * cancel through SO6Wallet's listener and dismisses the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SO6Wallet$5$5 implements View.OnClickListener {
    final SO6Wallet$5 parent;
    private final MessageDialog dialog;

    SO6Wallet$5$5(SO6Wallet$5 parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SO6Wallet.m_listener.onWalletCancelled();
        dialog.dismiss();
    }
}
