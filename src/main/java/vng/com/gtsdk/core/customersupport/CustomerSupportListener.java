/*
 * Callbacks for a customer support request, handed unchanged to CustomerSupport.show.
 */
package vng.com.gtsdk.core.customersupport;

public interface CustomerSupportListener {
    void onComplete();

    void onError(Error error);
}
