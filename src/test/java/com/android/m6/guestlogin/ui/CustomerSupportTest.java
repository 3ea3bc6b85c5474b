/*
 * Drives the customer-support form through the game's doCustomerSupport entry point. The call
 * opens a CustomerSupport dialog whose first EditText holds the second argument. With content
 * given, tapping the send label gets a request-number answer, closes the form and logs onComplete.
 * With empty content, the same tap gets a refusal and logs onError.
 */
package com.android.m6.guestlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.android.m6.guestlogin.helper.MessageDialog;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomerSupportTest {
    @Test
    public void theGamesRequestIsSentWithItsValuesAndARequestWithoutContentIsRefused() throws Exception {
        GameStart.launch();
        ddtank_vietnam.doCustomerSupport("s1", "An", "30", "Rồng", "Mất vật phẩm", "7", "t");
        // Cast straight after the call, while the form is still the latest dialog and no answer
        // has replaced it.
        CustomerSupport form = (CustomerSupport) ShadowDialog.getLatestDialog();
        assertEquals("An", GameStart.shown(EditText.class).getText().toString());
        GameStart.tap("Gửi");
        assertTrue(answer().startsWith("Đã nhận yêu cầu #"));
        assertTrue(!form.isShowing() && logged("showCustomerSuppport onComplete"));

        ddtank_vietnam.doCustomerSupport("s1", "An", "30", "Rồng", "", "7", "t");
        GameStart.tap("Gửi");
        assertEquals("Vui lòng nhập nội dung cần hỗ trợ", answer());
        assertTrue(logged("showCustomerSuppport onError"));
    }

    /**
     * Waits up to 10 seconds for a showing MessageDialog, reads its first TextView and dismisses
     * it with OK, so the next step starts with no answer on screen.
     */
    private static String answer() throws Exception {
        assertTrue(GameStart.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        String text = GameStart.shown(TextView.class).getText().toString();
        GameStart.tap("OK");
        return text;
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("mMTOGameSdkActivity").stream().anyMatch(item -> item.msg.equals(message));
    }
}
