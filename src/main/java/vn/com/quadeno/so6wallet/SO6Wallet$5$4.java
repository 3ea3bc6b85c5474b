/*
 * OK handler for the dialog shown when the wallet reply has ErrorCode 3; it reports success
 * through the shared SO6Wallet listener, then dismisses the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SO6Wallet$5$4 implements View.OnClickListener {
    final SO6Wallet$5 parent;
    private final MessageDialog dialog;

    SO6Wallet$5$4(SO6Wallet$5 parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SO6Wallet.m_listener.onWalletSuccess();
        dialog.dismiss();
    }
}
