/*
 * OK handler for a message dialog; it reports success through SO6Wallet's static listener and then
 * dismisses the dialog.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

class SO6Wallet$6$4 implements View.OnClickListener {
    final SO6Wallet$6 parent;
    private final MessageDialog dialog;

    SO6Wallet$6$4(SO6Wallet$6 parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SO6Wallet.m_listener.onWalletSuccess();
        dialog.dismiss();
    }
}
