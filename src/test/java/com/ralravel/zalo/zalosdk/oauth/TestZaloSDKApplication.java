/*
 * A test application that marks Google's advertising-id service as unbindable before the Zalo SDK
 * application starts up.
 */
package com.ralravel.zalo.zalosdk.oauth;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application of the tests and the start (Robolectric takes Test + the manifest's application
 * when there is one). The device here has no Google Play services, so its advertising-id service
 * can't be bound, as on such a device; otherwise the Facebook SDK's lookups of that id wait forever
 * and use up the app's background threads.
 */
public class TestZaloSDKApplication extends ZaloSDKApplication {
    @Override
    public void onCreate() {
        // This has to come before `super.onCreate()`, because the start-up there is what begins
        // the lookups that try to bind the service.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
