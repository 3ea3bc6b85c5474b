/*
 * Handles the reply to a wallet request made before an in-app payment, holding the loading dialog
 * and the purchase details captured when the request was sent. Either outcome first dismisses the
 * loading dialog. A network failure shows an error and reports a cancel through
 * SO6Wallet.m_listener. A reply is parsed as JSON, and the user data is submitted to the SDK with
 * a callback that does nothing. ErrorCode then picks the next step: 1 asks the user to confirm
 * before SO6Wallet.pay, 2 calls pay at once, 3 shows Content and reports success on OK, and any
 * other code shows Content and reports a cancel on OK.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.helper.MessageDialogConfirm;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.utils.FileUtils;
import com.android.m6.guestlogin.utils.LogIUtils;
import com.ralravel.zalo.zalosdk.oauth.ZaloSDK;
import com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentOption;

import org.apache.http.Header;
import org.json.JSONObject;

class SO6Wallet$5 extends M6_HTTPListener {
    private final LoadingDialog loading;
    private final Activity owner; // get current activity
    private final String chargeAmount;
    private final String itemID;
    private final String serverID;
    private final String userID;
    private final String addInfo;
    private final String appTransID;
    private final String gameID;
    private final String key;
    private final long zaloAppID;

    SO6Wallet$5(LoadingDialog diag, Activity owner, String userID, String chargeAmount, String itemID, String gameID, String serverID, String appTransID, String addInfo, String key, long zaloAppID) {
        this.loading = diag;
        this.owner = owner;
        this.userID = userID;
        this.chargeAmount = chargeAmount;
        this.itemID = itemID;
        this.gameID = gameID;
        this.serverID = serverID;
        this.appTransID = appTransID;
        this.addInfo = addInfo;
        this.key = key;
        this.zaloAppID = zaloAppID;

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        loading.dismiss();
        MessageDialog dialog = new MessageDialog(owner);
        dialog.setText("Lỗi xảy ra trong quá trình giao dịch. Vui lòng kiểm tra kết nối mạng.");
        dialog.show();
        SO6Wallet.m_listener.onWalletCancelled();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        loading.dismiss();
        // The body is decoded with the platform default charset.
        String response = new String(responseBody);

        System.out.println(response);
        // One option object is created per reply and handed unchanged to pay, either directly or
        // through the confirm handler.
        ZaloPaymentOption option = new ZaloPaymentOption();
        try {
            JSONObject json = new JSONObject(response);
            // All four keys are read before branching, so a reply missing any of them, even
            // Content when the code is 2, goes to the catch block; ErrorCode must be an integer
            // string such as "1".
            int errorCode = Integer.parseInt(json.getString("ErrorCode"));
            String content = json.getString("Content");
            String wTransID = json.getString("wTransID");
            String embeddedData = json.getString("Embedded_data");

            // The key stored under "googleWallerPubKey" is what pay receives as its payload
            // argument.
            String iap_Pub_Key = LogIUtils.retrieveKey(owner, "googleWallerPubKey");

            System.out.println(ZaloSDK.Instance.getVersion());
            ZaloSDK.Instance.submitAppUserData(userID, FileUtils.getSes(owner, Constants.LOGIN_CHANNEL), "", "",
                    new SO6Wallet$5$1(this));
            switch (errorCode) {
                case 1:
                    final MessageDialogConfirm diag = new MessageDialogConfirm(owner, false, false);
                    diag.setText(content);
                    // Clicking confirm calls pay with the same arguments as case 2 and dismisses
                    // the dialog; the cancel handler is passed to clickListener first and the
                    // confirm handler second.
                    SO6Wallet$5$2 confirmClick = new SO6Wallet$5$2(this, owner, chargeAmount, wTransID, itemID, iap_Pub_Key, embeddedData, userID, gameID, serverID, appTransID, addInfo, key, zaloAppID, option, diag);
                    diag.clickListener(new SO6Wallet$5$3(this, diag), confirmClick);
                    diag.show();
                    break;
                case 2:
                    SO6Wallet.pay(owner, Integer.parseInt(chargeAmount), "MuaVatPham", wTransID, itemID, iap_Pub_Key, "inapp", embeddedData, userID, gameID, serverID, appTransID, addInfo, key, zaloAppID, option);
                    break;
                case 3:
                    final MessageDialog d = new MessageDialog(owner, false, false);
                    d.setText(content);
                    d.onOKbtnClick(new SO6Wallet$5$4(this, d));

                    d.show();
                    break;
                default:
                    final MessageDialog dd = new MessageDialog(owner, false, false);
                    dd.setText(content);
                    dd.onOKbtnClick(new SO6Wallet$5$5(this, dd));

                    dd.show();
            }

        } catch (Exception ex) {
            // Parse errors and anything thrown by the SDK calls or dialogs end here, shown with
            // the exception message and reported as a failure rather than a cancel.
            MessageDialog d = new MessageDialog(owner);
            d.setText("Lỗi xảy ra trong quá trình giao dịch. Mã lỗi: " + ex.getMessage());
            d.show();
            SO6Wallet.m_listener.onWalletFailure();
        }
    }
}
