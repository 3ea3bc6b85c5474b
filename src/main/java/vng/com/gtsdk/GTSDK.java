/*
 * The current user lives in a package-private static field that GTLoginManager writes on login and
 * clears on logout; the other entry points pass game values straight to the customer support form
 * or open the store page.
 */
package vng.com.gtsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.android.m6.guestlogin.ui.CustomerSupport;

import vng.com.gtsdk.core.customersupport.CustomerSupportListener;
import vng.com.gtsdk.core.model.CustomerSupportInfo;
import vng.com.gtsdk.core.model.UserInfo;

/**
 * Entry points of the GT SDK that the game calls directly.
 */
public class GTSDK {
    /**
     * Set by GTLoginManager's login observer and set to null by its logout callback.
     */
    static UserInfo currentUser;

    /**
     * The user of the last successful login, or null before one and after logout.
     */
    public static UserInfo currentUserInfo() {
        return currentUser;
    }

    /**
     * Opens the login SDK's customer support form with the game's values; the listener hears whether
     * the request was taken.
     */
    public static void showCustomerSuppport(Activity activity, CustomerSupportInfo info, CustomerSupportListener listener) {
        CustomerSupport.show(activity, info.getRoleName(), info.getLevel(), info.getGuild(), info.getServerId(),
                info.getContent(), listener);
    }

    /**
     * Opens this app's page in the store app, or in the browser where no store app answers.
     */
    public static void rating(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app; when none handles it, startActivity throws
            // ActivityNotFoundException and the web address is opened instead, which in turn needs
            // a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
