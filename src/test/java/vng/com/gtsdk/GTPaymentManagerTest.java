/*
 * Runs the game's in-app payment through the wallet's dialogs under Robolectric and checks the
 * callback that reaches NativeCalls. The helpers must be called in order: login, then pay, then
 * confirm. login leaves the game logged in with NativeCalls empty, so each test compares only the
 * payment callbacks. pay fixes the billing answer and orders the gold, and await waits for a
 * dialog of the given type. confirm accepts the order and OKs the message it ends in.
 */
package vng.com.gtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.helper.MessageDialogConfirm;
import com.peldenia.ddtank.vn.GameStart;
import com.peldenia.ddtank.vn.ddtank_vietnam;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vn.zg.py.zmpsdk.ZmpService;

@RunWith(RobolectricTestRunner.class)
public class GTPaymentManagerTest {
    /** Launches the game and logs in as a guest. */
    public static void login() throws Exception {
        GameStart.launch();
        ddtank_vietnam.doSdkLogin(0);
        GameStart.open();
        GameStart.tap("Chơi ngay");
        assertTrue(GameStart.until(() -> !NativeCalls.all().isEmpty(), 10000));
        NativeCalls.clear();
    }

    /**
     * Gives the billing stand-in its next answer (null: the user cancels) and has the game order
     * 20000 of gold1 as appTransID; returns the text of the wallet's first dialog of the type.
     */
    public static String pay(String appTransID, String billing, Class<? extends Dialog> shows) throws Exception {
        // setStaticField writes the field named answer even when it is not public. The field is
        // static, so an answer would carry over to later orders; pay therefore sets it on every
        // call, null included.
        ReflectionHelpers.setStaticField(ZmpService.class, "answer", billing);
        // The amount 20000 goes both as the argument and as suggestAmount in the JSON. appTransID
        // travels under the key appTranxID, spelled as the payload has it, and comes back as the
        // id in nativePayCallback.
        ddtank_vietnam.doSdkPay(20000, "", "", "", "", "", "", "{\"zalo_payment_type\":1,\"serverID\":\"s1\",\"pid\":\"gold1\","
                + "\"appTranxID\":\"" + appTransID + "\",\"suggestAmount\":\"20000\",\"userId\":\"\",\"orderName\":\"Gold\",\"roleId\":\"r1\"}");
        return await(shows);
    }

    public static String await(Class<? extends Dialog> type) throws Exception {
        // getLatestDialog can be null, and isInstance(null) is false, so isShowing is never called
        // on null. Requiring isShowing keeps an earlier dialog of the same type that was dismissed
        // from passing.
        assertTrue(GameStart.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 15000));
        return GameStart.shown(TextView.class).getText().toString();
    }

    /** Confirms the order, and OKs the message it ends in; returns that message. */
    public static String confirm() throws Exception {
        GameStart.tap("Đồng ý");
        // The message is read before OK is tapped, since tapping OK closes the dialog that holds
        // it.
        String message = await(MessageDialog.class);
        GameStart.tap("OK");
        GameStart.settle(0);
        return message;
    }

    @Test
    public void aPaidOrderEndsInTheGamesCallbackAndIsThenKnownAsPaid() throws Exception {
        login();
        pay("t-pay", "pay", MessageDialogConfirm.class);
        assertTrue(confirm().startsWith("Giao dịch thành công"));
        assertEquals("[nativePayCallback(true, \"t-pay\", 20000, \"\")]", NativeCalls.all().toString());

        NativeCalls.clear();
        // Same id, with billing set to cancel: the wallet answers at once with a MessageDialog
        // that the transaction is already paid, and the game still gets the same success callback.
        // A repeated paid id is reported as paid without going through billing again.
        assertEquals("Giao dịch t-pay đã được thanh toán", pay("t-pay", null, MessageDialog.class));
        GameStart.tap("OK");
        GameStart.settle(0);
        assertEquals("[nativePayCallback(true, \"t-pay\", 20000, \"\")]", NativeCalls.all().toString());
    }

    @Test
    public void anSmsPaymentEndsInTheGamesCallback() throws Exception {
        login();
        pay("t-sms", "sms", MessageDialogConfirm.class);
        assertTrue(confirm().startsWith("Giao dịch thành công"));
        assertEquals("[nativePayCallback(true, \"t-sms\", 20000, \"\")]", NativeCalls.all().toString());
    }
}
