/*
 * Handles the outcome of one in-app payment started through the payment SDK, holding the user,
 * server, item, amount and transaction IDs captured at launch. A cancel goes straight to the
 * shared SO6Wallet.m_listener. A finished payment is split by result code into a processing
 * dialog, a failure dialog or a generic error dialog. On success it shows a loading dialog, sends
 * a POST to the wallet memcache endpoint whose reply SO6Wallet$4$1 handles, and records an
 * AppsFlyer purchase event. The SMS callback sends the same POST without the tracking and hands
 * the reply to SO6Wallet$4$5.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.model.nH;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.loopj.android.http.RequestParams;
import com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentListener;
import com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentResultCode;
import com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentWraper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SO6Wallet$4 implements ZaloPaymentListener {
    private final Activity owner;
    private final String userID;
    private final String serverID;
    private final long amount;
    private final String itemID;
    private final String appTxId;
    private final String appTransID;
    private final String addInfo;

    /**
     * The parameter order differs from the field order, with appTxId third and itemID fourth, so
     * callers must pass arguments in this constructor's order.
     */
    SO6Wallet$4(Activity activity, String userID, String appTxId, String itemID, String serverID, long amount, String appTransID, String addInfo) {
        this.owner = activity;
        this.userID = userID;
        this.appTxId = appTxId;
        this.itemID = itemID;
        this.serverID = serverID;
        this.amount = amount;
        this.appTransID = appTransID;
        this.addInfo = addInfo;
    }

    /**
     * Reports the cancel through the static listener on SO6Wallet, which must already be set or
     * this call throws.
     */
    @Override
    public void onCancel() {
        SO6Wallet.m_listener.onWalletCancelled();
    }

    /**
     * The switch below is on wraper.code; channel 191 suppresses the processing and failure
     * dialogs but not the default error dialog.
     */
    @Override
    public void onComplete(final ZaloPaymentWraper wraper) {
        ZaloPaymentResultCode code = wraper.code;
        try {
            System.out.println("5a505243" + code);
        }catch (Exception ex){

        }
        switch (code) {

            case ZAC_RESULTCODE_PROCESSING:
                // Channel 191 shows no dialog
                if (wraper.channel != 191) {
                    // The message names appTxId from the constructor, not any ID carried in
                    // wraper, and the OK button goes to SO6Wallet$4$2 with this listener and the
                    // dialog.
                    MessageDialog diag = new MessageDialog(owner, false, false);
                    diag.setText("Zalo - giao dịch đang được xử lí. Mã giao dịch: " + appTxId);
                    diag.onOKbtnClick(new SO6Wallet$4$2(this, diag));

                    diag.show();
                }
                break;
            case ZAC_RESULTCODE_SUCCESS: {
                // The loading dialog is shown before the pause and the POST, then passed to
                // SO6Wallet$4$1 together with the captured values, the request params and appTxId.
                LoadingDialog diag = new LoadingDialog(owner, false, false);
                diag.show();
                // The request carries UserID, TransactionID set to appTxId, and a Sig field built
                // by passing those two values, userID first.
                RequestParams params = new RequestParams();
                params.put("UserID", userID);
                params.put("TransactionID", appTxId);
                params.put("Sig", nH.a(new String[]{userID, appTxId}));

                // Wait for MEMCACHE
                try {
                    // The pause is 1500 ms on the calling thread, so the POST starts only after it
                    // ends.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets code further up this thread see the
                    // interruption that sleep consumed; the POST still goes out afterwards.
                    Thread.currentThread().interrupt(); // Very important
                }

                M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(owner.getApplicationContext()), params,
                        new SO6Wallet$4$1(this, diag, owner, userID, serverID, amount, itemID, appTransID, addInfo, params, appTxId));
                try {
                    String currency = "";
                    // String.valueOf turns a null priceDev into the text "null", which is why the
                    // check below also compares against "null"; for example, priceDev holding
                    // {"price_currency_code":"USD"} gives currency USD.
                    String jData = String.valueOf(wraper.priceDev);
                    if (jData != null && !jData.isEmpty() && !jData.equalsIgnoreCase("null"))
                        currency = new JSONObject(jData).getString("price_currency_code");


                    // If priceDev is null this call throws, so the purchase is logged through the
                    // catch block with VND instead.
                    System.out.println("GG" + wraper.priceDev.toString());

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put(AFInAppEventParameterName.REVENUE, Long.toString(wraper.amount));
                    eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, wraper.channel);
                    eventValue.put(AFInAppEventParameterName.CONTENT_ID, itemID);
                    // An empty currency, as left when priceDev was empty or "null", falls back to
                    // VND; revenue is wraper.amount as a string and content type is the channel.
                    eventValue.put(AFInAppEventParameterName.CURRENCY, currency.equalsIgnoreCase("") || currency.isEmpty() ? "VND" : currency);

                    AppsFlyerLib.getInstance().trackEvent(owner.getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);
                    System.out.println("Appflyer tracking payment in the first time");
                } catch (Exception ex) {
                    System.out.println("Error Tracking: " + ex.getMessage());
                    System.out.println("Starting write log in the second time");
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put(AFInAppEventParameterName.REVENUE, Long.toString(wraper.amount));
                    eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, wraper.channel);
                    eventValue.put(AFInAppEventParameterName.CONTENT_ID, itemID);
                    eventValue.put(AFInAppEventParameterName.CURRENCY, "VND");

                    AppsFlyerLib.getInstance().trackEvent(owner.getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);
                    System.out.println("Ending of write log in the second time");
                }


                break;
            }
            case ZAC_RESULTCODE_FAIL:
                if (wraper.channel != 191) {
                    MessageDialog diag = new MessageDialog(owner, false, false);
                    diag.setText("Zalo - giao dịch thất bại. Mã giao dịch: " + appTxId);
                    diag.onOKbtnClick(new SO6Wallet$4$3(this, diag));

                    diag.show();
                }
                break;

            default:
                // Any other result code shows an error dialog that includes the code itself,
                // whatever the channel, with SO6Wallet$4$4 on its OK button.
                MessageDialog diag2 = new MessageDialog(owner, false, false);
                diag2.setText("Có lỗi trong quá trình giao dịch. Mã giao dịch: " + appTxId + ".\nLỗi: " + code);
                diag2.onOKbtnClick(new SO6Wallet$4$4(this, diag2));

                diag2.show();
                break;
        }

    }

    /**
     * The SMS flow reuses the success path's request: the same params keyed on appTxId, the same
     * pause and POST, and a reply handled by SO6Wallet$4$5; the appTranxID argument is only
     * printed.
     */
    @Override
    public void onSMSCallBack(String appTranxID) {
        LoadingDialog diag = new LoadingDialog(owner, false, false);
        diag.show();
        System.out.println("appTranxID: " + appTranxID);

        RequestParams params = new RequestParams();
        params.put("UserID", userID);
        params.put("TransactionID", appTxId);
        params.put("Sig", nH.a(new String[]{userID, appTxId}));

        // Wait for MEMCACHE
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Very important
        }

        M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(owner.getApplicationContext()), params,
                new SO6Wallet$4$5(this, diag, owner, userID, serverID, amount, itemID, appTransID, addInfo, params, appTxId));
    }
}
