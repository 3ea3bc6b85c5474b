/*
 * Maps guest id g7 through the game activity's static doMapGuestUserID and, once the main looper
 * runs the posted work, expects MTO_BootStrapHelper.getUserID to return it.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldenia.ddtank.vn.ddtank_vietnam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTO_BootStrapHelperTest {
    @Test
    public void guestIdIsMappedAndReadBack() {
        FacebookScreens.launch();
        ddtank_vietnam.doMapGuestUserID("g7");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("g7", MTO_BootStrapHelper.getUserID());
    }
}
