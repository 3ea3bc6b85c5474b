/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging), which is
 * not served: registering gives the app a push token made from the sender id and the app's package,
 * as no push server is reachable. A sender id that is not a project number is refused.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // This stub returns a new object on every call, whereas the real getInstance hands back
        // one shared instance.
        return new GoogleCloudMessaging(context);
    }

    public String register(String senderId) throws IOException {
        if (senderId == null || !senderId.matches("[0-9]+")) throw new IOException("INVALID_SENDER");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((senderId + "/" + context.getPackageName()).getBytes("UTF-8"));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
