/*
 * Checks the receiver the manifest registers for package-removed broadcasts. For another package
 * it leaves the data alone. When this app's own package is replaced, it deletes the app's files,
 * its cache and the Cocos2dxPrefsFile preferences.
 */
package com.peldenia.ddtank.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkBroadCastReceiverTest {
    @Test
    public void replacingThisAppWipesItsDataOtherPackagesAreOnlyLogged() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File save = new File(app.getFilesDir(), "save.dat"), cache = new File(app.getCacheDir(), "c.tmp");
        assertTrue(save.createNewFile() && cache.createNewFile());
        // commit writes the preferences synchronously, so their XML file exists on disk before the
        // wipe.
        assertTrue(app.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("clibpath", "x").commit());

        Intent other = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"));
        // The manifest must route the broadcast, not only the class handle it: the first receiver
        // resolved for it is this one.
        assertEquals(ApkBroadCastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(other, 0).get(0).activityInfo.name);
        new ApkBroadCastReceiver().onReceive(app, other);
        assertTrue(save.exists());

        new ApkBroadCastReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertFalse(save.exists() || cache.exists());
        assertFalse(new File(app.getApplicationInfo().dataDir, "shared_prefs/Cocos2dxPrefsFile.xml").exists());
    }
}
