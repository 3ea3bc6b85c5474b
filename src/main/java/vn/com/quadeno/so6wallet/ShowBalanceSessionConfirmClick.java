/*
 * Handles the confirm button of the session balance confirm dialog by starting SO6Wallet.pay with
 * the reply's values and then dismissing the dialog. wTransID becomes pay's appTranxID,
 * embeddedData becomes storeCode, gameID becomes appID, and hMac becomes the accessToken that keys
 * the order MAC.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;

class ShowBalanceSessionConfirmClick implements View.OnClickListener {
	private final Activity owner;
	private final String chargeAmount;
	private final String itemID;
	private final String serverID;
	final String appTransID;
	final ShowBalanceSessionListener outer;
	private final String _displayname;
	private final String gameID;
	private final String userID;
	private final String hMac;
	private final String embeddedData;
	private final String payload;
	private final MessageDialogConfirm dialog;
	private final String wTransID;
	private final String addInfo;
	private final long ZaloAppID;

	ShowBalanceSessionConfirmClick(ShowBalanceSessionListener outer,
			Activity owner, String chargeAmount, String wTransID,
			String itemID, String displayName, String payload, String embeddedData,
			String userID, String gameID, String serverID, String appTransID,
			String addInfo, String hMac, long zaloAppID, MessageDialogConfirm dialog) {

		this.outer = outer;
		this.owner = owner;
		this.chargeAmount = chargeAmount;
		this.itemID = itemID;
		this._displayname = displayName;
		this.serverID = serverID;
		this.appTransID = appTransID;
		this.wTransID = wTransID;
		this.addInfo = addInfo;
		this.userID = userID;
		this.payload = payload;
		this.embeddedData = embeddedData;
		this.gameID = gameID;
		this.hMac = hMac;
		this.ZaloAppID = zaloAppID;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// chargeAmount must parse as an int; for example "50000" becomes 50000, and a non-numeric
		// or oversized value throws before dismiss() runs.
		SO6Wallet.pay(owner, Integer.parseInt(this.chargeAmount),
				"MuaVatPham", this.wTransID, this.itemID, this._displayname,
				this.payload, "inapp", this.embeddedData, this.userID, this.gameID,
				this.serverID, this.appTransID, this.addInfo, this.hMac, this.ZaloAppID);
		dialog.dismiss();
	}
}
