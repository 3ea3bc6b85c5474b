package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.view.View;

import com.android.m6.guestlogin.helper.MessageDialogConfirm;

class ShowBalanceConfirmClick implements View.OnClickListener {
	private final Activity owner;
	private final String chargeAmount;
	private final String itemID;
	private final String serverID;
	final String appTransID;
	final ShowBalanceListener outer;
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

	ShowBalanceConfirmClick(ShowBalanceListener outer, Activity _owner,
			String chargeamount, String _wtransID, String _itemid, String dname,
			String payload, String embeddeddata, String uid, String gameid, String serverid,
			String appTransID, String addinfo, String zlsignkey, long zapp_id,
			MessageDialogConfirm dialog) {

		this.outer = outer;
		this.owner = _owner;
		this.chargeAmount = chargeamount;
		this.itemID = _itemid;
		this._displayname = dname;
		this.serverID = serverid;
		this.appTransID = appTransID;
		this.wTransID = _wtransID;
		this.addInfo = addinfo;
		this.userID = uid;
		this.payload = payload;
		this.embeddedData = embeddeddata;
		this.gameID = gameid;
		this.hMac = zlsignkey;
		this.ZaloAppID = zapp_id;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SO6Wallet.pay(owner, Integer.parseInt(this.chargeAmount),
				"MuaVatPham", this.wTransID, this.itemID, this._displayname,
				this.payload, "inapp", this.embeddedData, this.userID, this.gameID,
				this.serverID, this.appTransID, this.addInfo, this.hMac, this.ZaloAppID);
		dialog.dismiss();
	}
}
