/*
 * GTFacebookSocial uses it with T as Object, passing the share result.
 */
package vng.com.gtsdk.core.social;

public interface SocialListener<T> {
    void onSuccess(T data);

    void onFail(String error);

    void onCancel();
}
