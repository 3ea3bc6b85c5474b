package vn.com.quadeno.so6wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vng.com.gtsdk.GTPaymentManagerTest.confirm;
import static vng.com.gtsdk.GTPaymentManagerTest.login;
import static vng.com.gtsdk.GTPaymentManagerTest.pay;

import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.helper.MessageDialogConfirm;
import com.peldenia.ddtank.vn.GameStart;

import gameserver.GameServer;
import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SO6WalletTest {
    private static long cancels() {
        return ShadowLog.getLogsForTag("ZaloPaymentActivity").stream().filter(item -> item.msg.equals(" onCancel.")).count();
    }

    @Test
    public void cancellingTheConfirmOrThePaymentAndAServerRefusalEndAsCancelled() throws Exception {
        login();
        pay("t-cancel", null, MessageDialogConfirm.class);
        GameStart.tap("Hủy");
        GameStart.settle(0);
        assertEquals(1, cancels());

        pay("t-cancel", null, MessageDialogConfirm.class);
        GameStart.tap("Đồng ý"); // the billing stand-in is not set to pay: the user cancels there
        assertTrue(GameStart.until(() -> cancels() == 2, 5000));

        GameServer.ask("wallet", "Hệ thống đang bảo trì");
        assertEquals("Hệ thống đang bảo trì", pay("t-cancel", null, MessageDialog.class));
        GameStart.tap("OK");
        GameStart.settle(0);
        assertEquals(3, cancels());
        assertEquals("[]", NativeCalls.all().toString());
    }

    @Test
    public void aStatusStillProcessingIsAskedOnceMore() throws Exception {
        login();
        pay("t-requery", "pay", MessageDialogConfirm.class);
        GameServer.ask("pending", "");
        assertTrue(confirm().startsWith("Giao dịch thành công"));
        assertEquals("[nativePayCallback(true, \"t-requery\", 20000, \"\")]", NativeCalls.all().toString());
    }
}
