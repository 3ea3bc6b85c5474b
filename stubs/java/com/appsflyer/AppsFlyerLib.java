/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer), which is not served: a plain
 * tracker that logs what the app reports, under the tag "AppsFlyer". Nothing is sent anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    public static final String SDK_BUILD_NUMBER = "stand-in";
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String key) {
        Log.i(TAG, "startTracking " + key);
    }

    public void trackAppLaunch(Context context) {
        Log.i(TAG, "trackAppLaunch");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }

    public void setImeiData(String imei) {
        Log.i(TAG, "setImeiData " + imei);
    }

    public void setAndroidIdData(String androidId) {
        Log.i(TAG, "setAndroidIdData " + androidId);
    }

    public void setGCMProjectNumber(String projectNumber) {
        Log.i(TAG, "setGCMProjectNumber " + projectNumber);
    }
}
