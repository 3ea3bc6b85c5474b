/*
 * sendEvent sends nothing itself: it only wraps the context in a new sender, and
 * firebaseCustomEvent logs the event through FirebaseAnalytics for that context. Each call creates
 * a new object.
 */
package vng.com.gtsdk.core.analytic;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics of the GT SDK: sendEvent(context) hands out the sender for that context.
 */
public class GTAnalytics {
    private final Context context;

    private GTAnalytics(Context context) {
        this.context = context;
    }

    public static GTAnalytics sendEvent(Context context) {
        return new GTAnalytics(context);
    }

    public void firebaseCustomEvent(String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
