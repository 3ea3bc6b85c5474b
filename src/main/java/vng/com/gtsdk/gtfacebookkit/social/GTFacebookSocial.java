package vng.com.gtsdk.gtfacebookkit.social;

import android.app.Activity;
import android.graphics.Bitmap;

import vng.com.gtsdk.core.social.SocialListener;

/**
 * Facebook sharing of the GT SDK.
 */
public class GTFacebookSocial {
    public static void shareLink(Activity activity, String link, String picture, String name, String description,
            SocialListener<Object> listener) {
    }

    public static void sharePhoto(Activity activity, Bitmap bitmap, String name, SocialListener<Object> listener) {
    }
}
