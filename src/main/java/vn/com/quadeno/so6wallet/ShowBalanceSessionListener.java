/*
 * Handles the reply to the session variant of SO6Wallet.show with the same decisions as
 * ShowBalanceListener. The reply's ErrorCode, Content, wTransID and Embedded_data are all
 * required. Code 3 shows success, 1 asks for confirmation and then pays, 2 pays at once, and other
 * codes show a cancel message. Network failure reports cancellation, and a parse failure reports
 * failure, both straight to SO6Wallet.m_listener.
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

import org.apache.http.Header;
import org.json.JSONObject;

class ShowBalanceSessionListener extends M6_HTTPListener {
	private final LoadingDialog loading;
	private final Activity owner;
	private final String userID;
	private final String chargeAmount;
	private final String itemID;
	private final String serverID;
	private final String appTransID;
	private final String _displayname;
	private final String gameID;
	private final String hMac;
	private final long ZaloAppID;
	private final String addInfo;

	ShowBalanceSessionListener(LoadingDialog loading, Activity owner,
			String userID, String chargeAmount, String itemID, String displayName,
			String gameID, String serverID, String appTransID, String addInfo, String hMac,
			long zaloAppID) {

		this.loading = loading;
		this.owner = owner;
		this.userID = userID;
		this.chargeAmount = chargeAmount;
		this.itemID = itemID;
		this._displayname = displayName;
		this.gameID = gameID;
		this.serverID = serverID;
		this.appTransID = appTransID;
		this.addInfo = addInfo;
		this.hMac = hMac;
		this.ZaloAppID = zaloAppID;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// The loading dialog from show is closed, and cancellation is reported without waiting for
		// a tap.
		loading.dismiss();
		MessageDialog msgdialog = new MessageDialog(owner);
		msgdialog
				.setText("Lỗi xảy ra trong quá trình giao dich. Vui lòng kiểm tra kết nối mạng.");
		msgdialog.show();
		SO6Wallet.m_listener.onWalletCancelled();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// Closed before parsing, so none of the branches below needs to dismiss it.
		loading.dismiss();
		String mData = new String(responseBody);
		System.out.println(mData);

		try {

			JSONObject jData = new JSONObject(mData);
			// wTransID and Embedded_data are required here even for codes that never start a
			// payment.
			int errorCode = Integer.parseInt(jData.getString("ErrorCode"));
			String errorMsg = jData.getString("Content");
			// This server transaction id, not the caller's tranxID, is the one pay signs and
			// sends.
			String appTranxID = jData.getString("wTransID");
			String embeddedData = jData.getString("Embedded_data");
			String payload = LogIUtils.retrieveKey(owner, "googleWallerPubKey");
			ZaloSDK zalo = ZaloSDK.Instance;
			System.out.println(zalo.getVersion());
			// The callback ignores the result, so this submission never affects the dialogs below.
			zalo.submitAppUserData(userID,
					FileUtils.get(owner, Constants.LOGIN_CHANNEL), "", "",
					new ShowBalanceSessionUserDataCallback(this));
			MessageDialog msgdialog;
			switch (errorCode) {
			case SO6Wallet.ORDER_SUCCESS:
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText(errorMsg);
				msgdialog
						.onOKbtnClick(new ShowBalanceSessionMessageSuccessClick(
								this, msgdialog));
				msgdialog.show();
				break;
			// Code 1: the confirm dialog holds every value pay needs until the user taps confirm.
			case SO6Wallet.POPUP_SHOW:
				MessageDialogConfirm msgdialog_confirm = new MessageDialogConfirm(
						owner, false, false);
				msgdialog_confirm.setText(errorMsg);
				ShowBalanceSessionConfirmClick confirmClick = new ShowBalanceSessionConfirmClick(
						this, owner, chargeAmount, appTranxID, itemID,
						_displayname, payload, embeddedData, userID, gameID,
						serverID, appTransID, addInfo, hMac, ZaloAppID,
						msgdialog_confirm);
				ShowBalanceSessionConfirmCancelClick cancelClick = new ShowBalanceSessionConfirmCancelClick(
						this, msgdialog_confirm);
				// Cancel handler first, confirm handler second.
				msgdialog_confirm.clickListener(cancelClick, confirmClick);
				msgdialog_confirm.show();
				break;
			// Code 2: pays immediately; a chargeAmount that does not fit in an int throws here and
			// ends in the catch.
			case SO6Wallet.ZALO_FORM_SHOW:
				SO6Wallet.pay(owner, Integer.parseInt(chargeAmount),
						"MuaVatPham", appTranxID, itemID, _displayname,
						payload, "inapp", embeddedData, userID, gameID,
						serverID, appTransID, addInfo, hMac, ZaloAppID);
				break;
			default:
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText(errorMsg);
				msgdialog
						.onOKbtnClick(new ShowBalanceSessionMessageCancelClick(
								this, msgdialog));
				msgdialog.show();
			}
		} catch (Exception e) {
			// The exception message is shown to the user, and failure is reported at once.
			MessageDialog msgdialog = new MessageDialog(owner);
			msgdialog
					.setText("Lỗi xảy ra trong quá trình giao dich. Mã lỗi: "
							+ e.getMessage());
			msgdialog.show();
			SO6Wallet.m_listener.onWalletFailure();
		}
	}
}
