/*
 * Test helper for Facebook flows. It launches the game activity with the INTERNET permission
 * granted, and stands in for a Facebook screen the game has started. The next activity started for
 * a result is answered with RESULT_OK and a results bundle, and the main looper is then idled so
 * the game's result handling runs.
 */
package com.sdk.common;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.peldenia.ddtank.vn.ddtank_vietnam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: launches the game, and answers the Facebook screen it started as that screen would. */
public class FacebookScreens {
    /**
     * The intent extra key under which the Facebook platform returns its result bundle.
     */
    public static final String RESULTS = "com.facebook.platform.protocol.RESULT_ARGS";

    public static ddtank_vietnam launch() {
        // The permission is granted before the activity is built, so its setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
    }

    /** The started screen's intent comes back with the given results (key, value, ...). */
    public static Intent answer(ddtank_vietnam activity, String... results) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Bundle values = new Bundle();
        // Results are read as key, value pairs, so an odd number of arguments throws on the last
        // key.
        for (int i = 0; i < results.length; i += 2) values.putString(results[i], results[i + 1]);
        // The answer is a copy of the started intent, plus the results, returned under that
        // screen's own request code.
        activity.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent(started.intent).putExtra(RESULTS, values));
        // Runs the callbacks that the result handling posted, so callers can check their effects
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }
}
