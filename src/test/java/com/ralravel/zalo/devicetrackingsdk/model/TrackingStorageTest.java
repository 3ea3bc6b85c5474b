/*
 * Shows that tracking data outlives its storage object. Values written through the storage held by
 * the analytics manager are read back by a fresh `TrackingStorage` built from the same
 * application, which can only find them in shared preferences and files.
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingStorageTest {
    @Test
    public void valuesAndIdsOutliveTheStorageThroughItsPrefsAndFiles() {
        Application app = RuntimeEnvironment.getApplication();
        TrackingStorage storage = ZingAnalyticsManager.getInstance().init(app, "42").getStorage();
        storage.setOAuthCode("GUEST", "c0de");
        storage.setZaloId(7);

        TrackingStorage again = new TrackingStorage(app);
        // The device id is loaded only by this call, so without it the device-id comparison below
        // would not be reading the persisted value.
        again.loadDeviceId();
        assertEquals("GUEST", again.getLastestLoginChannel());
        assertEquals("c0de", again.getOAuthCode());
        assertEquals(7, again.getZaloId());
        assertEquals(storage.getSelfId(), again.getSelfId());
        assertEquals(storage.getDeviceId(), again.getDeviceId());
        // Guest certification stays 0 even though the login channel stored above is "GUEST".
        assertEquals(0, again.getIsGuestCertificated());
    }
}
