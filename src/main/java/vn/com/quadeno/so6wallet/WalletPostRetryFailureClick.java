/*
 * Holds its dialog in a final field and reports failure to the current SO6Wallet listener before
 * dismissing it.
 */
package vn.com.quadeno.so6wallet;

import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialog;

/**
 * OK handler that reports failure to SO6Wallet.m_listener, then closes the dialog it holds.
 */
class WalletPostRetryFailureClick implements View.OnClickListener
    {
        /**
         * Must not be null: onClick calls dismiss on it after the listener has already heard the
         * failure.
         */
        private final MessageDialog dialog;

        WalletPostRetryFailureClick(final MessageDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View view)
        {
            // The callback runs before dismiss, so the listener fires while the dialog is still
            // showing.
            SO6Wallet.m_listener.onWalletFailure();
            this.dialog.dismiss();
        }
    }
