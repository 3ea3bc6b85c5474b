package vng.com.sdk;

import android.app.Activity;

import java.util.ArrayList;

import vng.com.sdk.core.interfaces.InitListener;

/**
 * Start-up of the SDK: the game calls init once, before any login.
 */
public class PASS {
    public static void init(Activity activity, ArrayList<String> facebookPermissions, InitListener listener) {
        listener.onComplete();
    }
}
