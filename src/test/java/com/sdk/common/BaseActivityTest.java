/*
 * Checks that showing a loading dialog with a message dismisses the one already shown, and that a
 * single `hideLoading` call then leaves no loading dialog visible.
 */
package com.sdk.common;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void aLoadingDialogWithAMessageReplacesTheOneShownAndHidesWithIt() {
        // The current activity is static, and the SDK base needs it as the host for its dialogs.
        BaseActivity.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        BaseActivity sdk = new BaseActivity();
        sdk.showLoading();
        Dialog first = ShadowDialog.getLatestDialog();
        sdk.showLoading("Đang tải...");
        sdk.hideLoading();

        // Only one hide call was made, so the first dialog can be closed here only because the
        // second `showLoading` replaced it.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
