/*
 * PASS.init calls onComplete once the login SDK has been started.
 */
package vng.com.sdk.core.interfaces;

public interface InitListener {
    void onComplete();

    void onFail(int type, String message);
}
