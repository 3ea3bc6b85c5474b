/*
 * pay installs a fresh SO6WalletListener before opening the wallet; each wallet outcome maps to
 * one PaymentListener callback, and failure always carries the same fixed message. The amount is
 * rounded to a whole number and passed as text.
 */
package vng.com.gtsdk;

import android.app.Activity;

import vn.com.quadeno.so6wallet.SO6Wallet;
import vn.com.quadeno.so6wallet.SO6WalletListener;
import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.gtpaymentkit.listener.PaymentListener;

/**
 * Payment of the GT SDK, over the wallet (SO6Wallet): its balance check, the ZaloPay order and the
 * payment status; the wallet's outcome goes to the listener.
 */
public class GTPaymentManager {
    public static void pay(Activity activity, PaymentInfo info, final PaymentListener listener) {
        SO6Wallet.initialize(new SO6WalletListener() {
            @Override
            public void onWalletSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onWalletFailure() {
                listener.onFail("The wallet payment failed");
            }

            @Override
            public void onWalletCancelled() {
                listener.onCancel();
            }

            @Override
            public void onWalletProcessing() {
                listener.onProcessing();
            }
        }, false);
        // Math.round gives a long, so 12345.5 is sent as "12346" and 999.4 as "999"; the remaining
        // fields go to the wallet unchanged.
        SO6Wallet.show(activity, info.getUserID(), info.getServerID(), Long.toString(Math.round(info.getAmount())),
                info.getItemID(), info.getItemDisplayName(), info.getAppTransID(), info.getAddInfo());
    }
}
