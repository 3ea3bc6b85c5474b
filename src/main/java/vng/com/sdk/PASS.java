/*
 * init reads the app's versionName, keeping an empty string if the lookup throws, starts the login
 * SDK in the production environment with it, and then calls onComplete on the caller's thread.
 */
package vng.com.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.android.m6.guestlogin.M6_LoginManager;

import java.util.ArrayList;

import vng.com.sdk.core.interfaces.InitListener;

/**
 * Start-up of the SDK: the game calls init once, before any login. It starts the login SDK
 * (M6_LoginManager.init, with the game's version).
 */
public class PASS {
    public static void init(Activity activity, ArrayList<String> facebookPermissions, InitListener listener) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // its own package is always found
        }
        // Runs before onComplete, so a listener may start a login as soon as it hears completion.
        M6_LoginManager.init(activity, M6_LoginManager.PRODUCTION_ENVIRONMENT, version);
        listener.onComplete();
    }
}
