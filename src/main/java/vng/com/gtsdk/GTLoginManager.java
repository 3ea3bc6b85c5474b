package vng.com.gtsdk;

import android.app.Activity;

import vng.com.gtsdk.core.login.adapter.LoginListener;

/**
 * Login and logout of the GT SDK.
 */
public class GTLoginManager {
    public static void autoLogin(Activity activity, LoginListener listener) {
    }

    public static void logout(Activity activity) {
    }
}
