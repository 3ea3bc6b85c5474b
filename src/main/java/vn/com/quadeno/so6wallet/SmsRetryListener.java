/*
 * Handles the single repeat of the SMS status request that SmsStatusListener sends 2 s after a -1
 * reply. It always dismisses the loading dialog it inherits and shows one outcome dialog, or
 * starts a new balance request when billing asks for the popup. A second -1 is not polled again;
 * the user sees a processing message whose OK reports failure. After the dialog is chosen, it
 * sends a tracking event if the reply names amount, item, channel and currency.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.text.TextUtils;

import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.utils.LogIUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class SmsRetryListener extends M6_HTTPListener {
	final SmsStatusListener outer;
	private final LoadingDialog loading;
	private final Activity owner;
	private final String userID;
	private final long amount;
	private final String itemID;
	private final String serverID;
	private final String appTxId;
	private final String appTransID;
	private final String _displayname;
	private final String addInfo;

	SmsRetryListener(SmsStatusListener outer, LoadingDialog loading,
			Activity owner, String userID, String serverID, long amount,
			String itemID, String displayName, String appTransID, String addInfo,
			String appTxId) {

		this.outer = outer;
		this.loading = loading;
		this.owner = owner;
		this.userID = userID;
		this.serverID = serverID;
		this.amount = amount;
		this.itemID = itemID;
		this._displayname = displayName;
		this.appTransID = appTransID;
		this.addInfo = addInfo;

		this.appTxId = appTxId;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

		// Network failure shows the processing message rather than an error, but OK still reports
		// onWalletFailure.
		loading.dismiss();
		MessageDialog msgdialog = new MessageDialog(owner, false, false);
		msgdialog.setText("Giao dịch SMS đang được xử lí. " + "Mã giao dịch: "
				+ appTxId);
		msgdialog.onOKbtnClick(new SmsRetryNetworkErrorClick(msgdialog));
		msgdialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String data_raw = new String(responseBody);
		try {
			JSONObject jData = new JSONObject(data_raw);
			int errorCode = Integer.parseInt(jData.getString("ErrorCode"));
			String errorMsg = jData.getString("Content");
			// ErrorCodeBilling is needed only when ErrorCode is not -1; for -1 it stays 0 and is
			// never compared.
			int billErrorCode = 0;
			if (errorCode != -1) {
				billErrorCode = Integer.parseInt(jData
					.getString("ErrorCodeBilling"));
			}
			MessageDialog msgdialog;
			switch (errorCode) {
			case 1:
				loading.dismiss();
				// ErrorCode 1 with billing 3 is success; billing 1 reopens the payment through
				// SO6Wallet.show; any other billing code fails with the server's text plus the
				// transaction id.
				if (billErrorCode == SO6Wallet.ORDER_SUCCESS) {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg);
					msgdialog.onOKbtnClick(new SmsRetrySuccessClick(
							msgdialog));
					msgdialog.show();
				} else if (billErrorCode == SO6Wallet.POPUP_SHOW) {
					SO6Wallet.show(owner, userID, serverID,
							Long.toString(amount), itemID, _displayname,
							appTransID, addInfo);
				} else {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg + ". " + "Mã giao dịch: "
							+ appTxId);
					msgdialog.onOKbtnClick(new SmsRetryFailureClick(
							msgdialog));
					msgdialog.show();
				}
				break;
			// Still pending after the retry: shows the processing message, and
			// SmsRetryProcessingClick reports onWalletFailure on OK.
			case -1:
				loading.dismiss();
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText("Giao dịch SMS đang được xử lí. "
						+ "Mã giao dịch: " + appTxId);
				msgdialog.onOKbtnClick(new SmsRetryProcessingClick(
						msgdialog));
				msgdialog.show();
				break;
			// Any other ErrorCode appears in the message, e.g. 7 gives "Mã lỗi: 7".
			default:
				loading.dismiss();
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText("Giao dịch SMS đã hủy. " + "Mã giao dịch: "
						+ appTxId + ".\n" + "Mã lỗi: " + errorCode);
				msgdialog
						.onOKbtnClick(new SmsRetryDefaultClick(msgdialog));
				msgdialog.show();
			}
			// Add AF tracking
			try {
				// Runs for every ErrorCode once the dialog is chosen; a missing key throws into
				// the inner catch, which only prints, so the shown dialog is unaffected.
				String gAmount = jData.getString("Amount");
				String gItemID = jData.getString("ItemID");
				String gChannel = jData.getString("Channel");
				String gCurrency = jData.getString("Currency");
				// The event is sent only when all four values are non-empty.
				if (!TextUtils.isEmpty(gAmount) && !TextUtils.isEmpty(gItemID)
						&& !TextUtils.isEmpty(gChannel)
						&& !TextUtils.isEmpty(gCurrency)) {
					LogIUtils.SendAFLogTracking(owner, gAmount, gChannel,
							gItemID, gCurrency);
				}
				System.out.println("Appflyer tracking payment in the first time");
			} catch (Exception e) {
				System.out.println("Error in send AF log tracking SMS" + e.getMessage());
			}
		} catch (Exception e) {
			// Reached when the JSON, ErrorCode, Content or a required ErrorCodeBilling cannot be
			// read; no tracking is sent then.
			loading.dismiss();
			MessageDialog msgdialog = new MessageDialog(owner, false, false);
			msgdialog.setText("Có lỗi trong quá trình xử lí. " + "Mã giao dịch: "
					+ appTxId + ".\nLỗi dữ liệu");
			msgdialog
					.onOKbtnClick(new SmsRetryParseErrorClick(msgdialog));
			msgdialog.show();
		}
	}
}
