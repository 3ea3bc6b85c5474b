/*
 * Checks how a wallet payment ends: cancels and server refusals, the two-second re-ask of a reply
 * still processing, failure dialogs carrying the transaction id, and a pending status asked once
 * more. Flow tests reuse login, pay and confirm from GTPaymentManagerTest, drive dialogs through
 * GameStart, script GameServer replies with ask, and read results from NativeCalls. Listener tests
 * build each listener directly on a plain Activity with a LoadingDialog and feed it onSuccess or
 * onFailure. cancels() counts the onCancel log lines under the payment activity's tag.
 */
package vn.com.quadeno.so6wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vng.com.gtsdk.GTPaymentManagerTest.confirm;
import static vng.com.gtsdk.GTPaymentManagerTest.login;
import static vng.com.gtsdk.GTPaymentManagerTest.pay;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.helper.MessageDialogConfirm;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.loopj.android.http.RequestParams;
import com.peldenia.ddtank.vn.GameStart;

import gameserver.GameServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import nativegame.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SO6WalletTest {
    private static long cancels() {
        // The match is exact, including the leading space.
        return ShadowLog.getLogsForTag("ZaloPaymentActivity").stream().filter(item -> item.msg.equals(" onCancel.")).count();
    }

    @Test
    public void cancellingTheConfirmOrThePaymentAndAServerRefusalEndAsCancelled() throws Exception {
        login();
        pay("t-cancel", null, MessageDialogConfirm.class);
        // Dismissing the confirm dialog ends the payment as the first cancel.
        GameStart.tap("Hủy");
        GameStart.settle(0);
        assertEquals(1, cancels());

        pay("t-cancel", null, MessageDialogConfirm.class);
        GameStart.tap("Đồng ý"); // the billing stand-in is not set to pay: the user cancels there
        // The cancel arrives asynchronously, so the count is polled for up to 5000 ms.
        assertTrue(GameStart.until(() -> cancels() == 2, 5000));

        // The server's wallet step refuses with a message. pay returns the shown dialog text, and
        // closing that dialog counts as the third cancel.
        GameServer.ask("wallet", "Hệ thống đang bảo trì");
        assertEquals("Hệ thống đang bảo trì", pay("t-cancel", null, MessageDialog.class));
        GameStart.tap("OK");
        GameStart.settle(0);
        assertEquals(3, cancels());
        // Each of the three cancels reaches the game as a false pay callback.
        assertEquals("[nativePayCallback(false), nativePayCallback(false), nativePayCallback(false)]", NativeCalls.all().toString());
    }

    @Test
    public void aReplyStillProcessingIsAskedAgainTwoSecondsLaterWithoutHoldingTheMainThread() {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(owner, false, false);
        RequestParams params = new RequestParams();
        // due is taken once: all four listeners must schedule their re-ask 2000 ms from now, and
        // the looper's last scheduled task time is checked.
        long due = SystemClock.uptimeMillis() + 2000;
        for (M6_HTTPListener listener : new M6_HTTPListener[] {
                new PaymentStatusListener(null, loading, owner, "u1", "s1", 20000, "gold1", "Gold", "t1", "", params, "w1"),
                new SmsStatusListener(null, loading, owner, "u1", "s1", 20000, "gold1", "Gold", "t1", "", params, "w1"),
                new WalletPostListener(loading, owner, "u1", "s1", 20000, "gold1", "t1", "", params, "w1"),
                new WalletPostRetryListener(loading, owner, "u1", "s1", 20000, "gold1", "t1", "", params, "w1")}) {
            long start = System.currentTimeMillis();
            // ErrorCode -1 is the still-processing reply. Each call must return within 1000 ms, so
            // the 2000 ms wait is a scheduled task and not a blocking sleep.
            listener.onSuccess(200, null, "{\"ErrorCode\":\"-1\",\"Content\":\"\",\"ErrorCodeBilling\":\"0\"}".getBytes());
            assertTrue(System.currentTimeMillis() - start < 1000);
        }
        assertEquals(due, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
    }

    @Test
    public void aFailedRetryAndAnErrorCodeShowTheTransactionAndEndAsFailure() throws Exception {
        List<String> ends = new ArrayList<String>();
        // The proxy records the name of every listener method called, so the ending can be
        // checked.
        SO6Wallet.initialize((SO6WalletListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SO6WalletListener.class}, (proxy, method, args) -> ends.add(method.getName())), false);
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(owner, false, false);
        loading.show();
        // A network failure on the retry shows a dialog ending with the transaction id w1. Tapping
        // OK hides the loading dialog and reports onWalletFailure.
        new WalletPostRetryListener(loading, owner, "u1", "s1", 20000, "gold1", "t1", "", new RequestParams(), "w1")
                .onFailure(0, null, null, new IOException("no network"));
        assertTrue(GameStart.shown(TextView.class).getText().toString().endsWith("Mã giao dịch: w1"));
        GameStart.tap("OK");
        assertEquals("false [onWalletFailure]", loading.isShowing() + " " + ends);

        // ErrorCode 5 is a refusal. Both SmsRetryListener and RequeryListener show the same text
        // with transaction id and error code.
        byte[] refused = "{\"ErrorCode\":\"5\",\"Content\":\"\",\"ErrorCodeBilling\":\"0\"}".getBytes();
        new SmsRetryListener(null, loading, owner, "u1", "s1", 20000, "gold1", "Gold", "t1", "", "w1").onSuccess(200, null, refused);
        assertEquals("Giao dịch SMS đã hủy. Mã giao dịch: w1.\nMã lỗi: 5", GameStart.shown(TextView.class).getText().toString());
        new RequeryListener(loading, owner, "u1", "s1", 20000, "gold1", "t1", "", "w1").onSuccess(200, null, refused);
        assertEquals("Giao dịch SMS đã hủy. Mã giao dịch: w1.\nMã lỗi: 5", GameStart.shown(TextView.class).getText().toString());
    }

    @Test
    public void aStatusStillProcessingIsAskedOnceMore() throws Exception {
        login();
        pay("t-requery", "pay", MessageDialogConfirm.class);
        // A pending reply is followed by one more status request. Its success reaches the game as
        // true with the transaction id, the amount 20000 and an empty last field.
        GameServer.ask("pending", "");
        assertTrue(confirm().startsWith("Giao dịch thành công"));
        assertEquals("[nativePayCallback(true, \"t-requery\", 20000, \"\")]", NativeCalls.all().toString());
    }
}
