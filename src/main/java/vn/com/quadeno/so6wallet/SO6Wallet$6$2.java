/*
 * Click handler that starts a payment through SO6Wallet.pay with the values captured at
 * construction, then dismisses the confirmation dialog it belongs to.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;
import com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentOption;

class SO6Wallet$6$2 implements View.OnClickListener {
    final SO6Wallet$6 parent;
    private final Activity owner;
    private final String chargeAmount;
    private final String wTransID;
    private final String itemID;
    private final String payload;
    private final String embeddedData;
    private final String userID;
    private final String serverID;
    private final String appTransID;
    private final String addInfo;
    private final ZaloPaymentOption option;
    private final MessageDialogConfirm dialog;
    private final String gameID;
    private final long zaloAppID;
    private final String key;

    /**
     * Arguments arrive in pay's order rather than field order: gameID follows userID, and key and
     * zaloAppID come before option and the dialog.
     */
    SO6Wallet$6$2(SO6Wallet$6 parent, Activity activity, String chargeAmount, String wTransID, String itemID, String payload, String embeddedData, String userID, String gameID, String serverID, String appTransID, String addInfo, String key, long zaloAppID, ZaloPaymentOption option, MessageDialogConfirm diag) {
        this.parent = parent;
        this.owner = activity;
        this.chargeAmount = chargeAmount;
        this.wTransID = wTransID;
        this.itemID = itemID;
        this.payload = payload;
        this.embeddedData = embeddedData;
        this.userID = userID;
        this.serverID = serverID;
        this.appTransID = appTransID;
        this.addInfo = addInfo;
        this.option = option;
        this.dialog = diag;
        this.gameID = gameID;
        this.zaloAppID = zaloAppID;
        this.key = key;
    }

    @Override
    public void onClick(View v) {

        // chargeAmount must be a plain decimal integer string: "50000" becomes 50000, while a
        // non-numeric value throws before the dismiss below runs; payload is passed as pay's sixth
        // argument.
        SO6Wallet.pay(owner, Integer.parseInt(chargeAmount), "MuaVatPham", wTransID, itemID, payload, "inapp", embeddedData, userID, gameID, serverID, appTransID, addInfo, key, zaloAppID, option);

        dialog.dismiss();
    }
}
