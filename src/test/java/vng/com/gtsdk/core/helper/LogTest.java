/*
 * Checks that Log.getMetadata gives the text form of a numeric manifest value. It puts the Integer
 * 1 under vng.gtsdk.VNGLog into the application metadata that Robolectric's package manager serves
 * for the launched activity, then expects the string "1" back.
 */
package vng.com.gtsdk.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.sdk.common.FacebookScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @Test
    public void aNumericMetadataValueIsReadAsItsText() {
        ddtank_vietnam activity = FacebookScreens.launch();
        // android:value="1" in a manifest is kept as an Integer
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("vng.gtsdk.VNGLog", 1);

        assertEquals("1", Log.getMetadata(activity, "vng.gtsdk.VNGLog"));
    }
}
