/*
 * Both share methods build a content object and pass it to share, which first checks that a dialog
 * can show that content type and fails at once otherwise. One static CallbackManager serves every
 * share: each share registers a fresh callback on a new ShareDialog, and onActivityResult forwards
 * only the share request code to that manager.
 */
package vng.com.gtsdk.gtfacebookkit.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import vng.com.gtsdk.core.social.SocialListener;

/**
 * Facebook sharing of the GT SDK. The share dialog reports through the activity's result, which
 * the game hands to onActivityResult; the listener of the latest share gets it.
 */
public class GTFacebookSocial {
    /**
     * Created once at class load and kept for the process; unless the game routes results through
     * onActivityResult, no share listener is ever called.
     */
    private static final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static void shareLink(Activity activity, String link, String picture, String name, String description,
            SocialListener<Object> listener) {
        share(activity, new ShareLinkContent.Builder()
                .setContentTitle(name)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(link))
                .setImageUrl(Uri.parse(picture))
                .build(), listener);
    }

    public static void sharePhoto(Activity activity, Bitmap bitmap, String name, SocialListener<Object> listener) {
        // The bitmap is shared as given; the name becomes the photo caption.
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setCaption(name).build();
        share(activity, new SharePhotoContent.Builder().addPhoto(photo).build(), listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, such as a login result, are dropped here and must be handled
        // elsewhere.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode())
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private static void share(Activity activity, ShareContent content, final SocialListener<Object> listener) {
        // Photos go through the web dialog only with a logged-in user (or through the Facebook app).
        if (!ShareDialog.canShow(content.getClass())) {
            // Reported through onFail before any dialog is made, so this callback runs
            // synchronously in the caller.
            listener.onFail("Cannot share this content: log in to Facebook or install the Facebook app");
            return;
        }
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFail(error.getMessage());
            }
        });
        // The result arrives later through onActivityResult, which dispatches to the callback
        // registered just above.
        dialog.show(content);
    }
}
