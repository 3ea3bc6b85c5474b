/*
 * Outcomes of GTPaymentManager.pay; there onFail always gets the same fixed message.
 */
package vng.com.gtsdk.gtpaymentkit.listener;

public interface PaymentListener {
    void onSuccess();

    void onProcessing();

    void onCancel();

    void onFail(String message);
}
