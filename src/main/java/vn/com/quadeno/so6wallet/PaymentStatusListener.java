/*
 * Reads the first payment status reply after a purchase completes and chooses what the user sees.
 * A JSON reply is split by ErrorCode and, for ErrorCode 1, by ErrorCodeBilling. The result is a
 * success or failure dialog, a new balance request, or one delayed repeat of the same request
 * handled by PaymentRetryListener. The loading dialog shown by PaymentListener is dismissed here
 * on every path except the repeat, where ownership passes to PaymentRetryListener.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class PaymentStatusListener extends M6_HTTPListener {
	final PaymentListener outer;
	private final LoadingDialog loading;
	private final Activity owner;
	private final String userID;
	private final long amount;
	private final String itemID;
	private final String serverID;
	private final String appTxId;
	private final String appTransID;
	private final String _displayname;
	/**
	 * The exact request PaymentListener sent, kept so the -1 case can post it again unchanged.
	 */
	private final RequestParams params;
	private final String addInfo;

	PaymentStatusListener(PaymentListener outer, LoadingDialog loading,
			Activity owner, String userID, String serverID, long amount,
			String itemID, String displayName, String appTransID, String addInfo,
			RequestParams params, String appTxId) {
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
		this.params = params;
		this.appTxId = appTxId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

		// Network failure: the user gets a message with the transaction id, and OK reports
		// onWalletFailure.
		loading.dismiss();
		MessageDialog msgdialog = new MessageDialog(owner, false, false);
		msgdialog.setText("Lỗi xảy ra trong quá trình giao dịch. "
				+ "Vui lòng kiểm tra kết nối mạng. "
				+ "Mã giao dịch: " + appTxId);
		msgdialog.onOKbtnClick(new PaymentStatusNetworkErrorClick(msgdialog));
		msgdialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String data_raw = new String(responseBody);
		try {
			JSONObject jdata = new JSONObject(data_raw);
			// ErrorCodeBilling is read before the switch, so a reply missing it goes to the catch
			// even when ErrorCode is -1.
			int errorCode = Integer.parseInt(jdata.getString("ErrorCode"));
			String errorMsg = jdata.getString("Content");
			int billErrorCode = Integer.parseInt(jdata
					.getString("ErrorCodeBilling"));
			switch (errorCode) {
			case 1:
				MessageDialog msgdialog;
				loading.dismiss();
				// ORDER_SUCCESS is 3, so ErrorCode 1 with billing 3 shows the server's Content
				// text and OK reports success.
				if (billErrorCode == SO6Wallet.ORDER_SUCCESS) {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg);
					msgdialog.onOKbtnClick(new PaymentStatusSuccessClick(
							msgdialog));
					msgdialog.show();
				} else if (billErrorCode == SO6Wallet.POPUP_SHOW) {
					// Billing code 1 (POPUP_SHOW) reopens the payment flow with a fresh balance
					// request for the same item and amount.
					SO6Wallet.show(owner, userID, serverID,
							Long.toString(amount), itemID, _displayname,
							appTransID, addInfo);
				} else {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg);
					msgdialog.onOKbtnClick(new PaymentStatusFailureClick(
							msgdialog));
					msgdialog.show();
				}
				break;
			// The loading dialog is left showing here; PaymentRetryListener dismisses it on each
			// of its outcomes.
			case -1:
				// Asks again after 2 s, without holding up the main thread meanwhile.
				new Handler(Looper.getMainLooper()).postDelayed(() ->
					M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(owner
							.getApplicationContext()), params,
							new PaymentRetryListener(this, loading, owner, userID,
									serverID, amount, itemID, _displayname,
									appTransID, addInfo, appTxId)), 2000);
				break;
			// Unknown ErrorCode: the message carries both the transaction id and the code.
			default:
				loading.dismiss();
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText("Có lỗi xảy ra trong quá trình xử lý. "
						+ "Mã giao dịch: " + appTxId + ".\n" + "Mã lỗi: "
						+ errorCode);
				msgdialog.onOKbtnClick(new PaymentStatusDefaultClick(
						msgdialog));
				msgdialog.show();
			}
		} catch (Exception e) {
			// Covers bad JSON, missing keys and non-numeric codes alike.
			loading.dismiss();
			MessageDialog msgdialog = new MessageDialog(owner, false, false);
			msgdialog.setText("Có lỗi xảy ra trong quá trình giao dịch. "
					+ "Mã giao dịch: " + appTxId + "\n. Lỗi dữ liệu");
			msgdialog.onOKbtnClick(new PaymentStatusParseErrorClick(
					msgdialog));
			msgdialog.show();
		}
	}
}
