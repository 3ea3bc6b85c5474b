/*
 * Handles the one repeat of the payment status request that PaymentStatusListener sends 2 s after
 * a -1 reply. It always dismisses the loading dialog it inherits and then shows one dialog whose
 * OK handler reports the result. A second -1 here does not poll again; it shows a processing
 * message instead.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;

import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;

import org.apache.http.Header;
import org.json.JSONObject;

class PaymentRetryListener extends M6_HTTPListener {
	final PaymentStatusListener outer;
	private final LoadingDialog loading;
	private final Activity owner;
	private final String userID;
	private final String appTxId;
	private final String itemID;
	private final String serverID;
	private final long amount;
	private final String _displayname;
	private final String appTransID;
	private final String addInfo;

	PaymentRetryListener(PaymentStatusListener outer, LoadingDialog loading,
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

		// Network failure: the loading dialog from onComplete is closed here, and OK reports
		// onWalletFailure.
		loading.dismiss();
		MessageDialog msgdialog = new MessageDialog(owner, false, false);
		msgdialog.setText("Lỗi xảy ra trong quá trình giao dịch. "
				+ "Vui lòng kiểm tra kết nối mạng. " + "Mã giao dịch: "
				+ appTxId);
		msgdialog.onOKbtnClick(new PaymentRetryNetworkErrorClick(
				msgdialog));
		msgdialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String data_raw = new String(responseBody);
		try {
			JSONObject jdata = new JSONObject(data_raw);
			// ErrorCode, Content and ErrorCodeBilling must all be present and numeric where
			// parsed; otherwise the parse-error dialog in the catch is shown.
			int errorCode = Integer.parseInt(jdata.getString("ErrorCode"));
			String errorMsg = jdata.getString("Content");
			MessageDialog msgdialog;
			int billErrorCode = Integer.parseInt(jdata
					.getString("ErrorCodeBilling"));
			switch (errorCode) {
			case 1:
				loading.dismiss();
				// ErrorCode 1 with ErrorCodeBilling 3 (ORDER_SUCCESS) means success; billing 1
				// (POPUP_SHOW) starts a new balance request through SO6Wallet.show; any other
				// billing code is a failure.
				if (billErrorCode == SO6Wallet.ORDER_SUCCESS) {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg);
					msgdialog.onOKbtnClick(new PaymentRetrySuccessClick(
							msgdialog));
					msgdialog.show();
				} else if (billErrorCode == SO6Wallet.POPUP_SHOW) {
					// amount is turned back into a decimal string, so 20000 becomes "20000" for
					// the Amount field.
					SO6Wallet.show(owner, userID, serverID,
							Long.toString(amount), itemID, _displayname,
							appTransID, addInfo);
				} else {
					msgdialog = new MessageDialog(owner, false, false);
					msgdialog.setText(errorMsg + ". " + "Mã giao dịch: "
							+ appTxId);
					msgdialog.onOKbtnClick(new PaymentRetryFailureClick(
							msgdialog));
					msgdialog.show();
				}
				break;
			// Still pending after the retry: OK reports onWalletProcessing rather than success or
			// failure.
			case -1:
				loading.dismiss();
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText("Giao dịch đang được xử lý. "
						+ "Mã giao dịch: " + appTxId);
				msgdialog.onOKbtnClick(new PaymentRetryProcessingClick(
						msgdialog));
				msgdialog.show();
				break;
			// Any other ErrorCode is shown as a number in the message, e.g. ErrorCode 5 gives "Mã
			// lỗi: 5".
			default:
				loading.dismiss();
				msgdialog = new MessageDialog(owner, false, false);
				msgdialog.setText("Có lỗi trong quá trình xử lý. " + "Mã lỗi: "
						+ errorCode);
				msgdialog.onOKbtnClick(new PaymentRetryDefaultClick(
						msgdialog));
				msgdialog.show();
			}
		} catch (Exception e) {
			// Reached for bad JSON, a missing key, or a non-numeric code.
			loading.dismiss();
			MessageDialog msgdialog = new MessageDialog(owner, false, false);
			msgdialog.setText("Có lỗi trong quá trình xử lý. " + "Mã giao dịch: "
					+ appTxId + ".\nLỗi dữ liệu");
			msgdialog.onOKbtnClick(new PaymentRetryParseErrorClick(
					msgdialog));
			msgdialog.show();

			System.out.println();

		}
	}
}
