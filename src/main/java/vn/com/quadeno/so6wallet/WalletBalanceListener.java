/*
 * Handles the server reply to a wallet transaction request. Every path first dismisses the loading
 * dialog. Most paths then show a message dialog whose OK handler reports success or failure to
 * SO6Wallet.m_listener, so the caller learns the outcome only after the user taps OK. The one
 * exception reopens the wallet instead. The constructor keeps the purchase parameters for that
 * retry, and keeps appTxId so it can be quoted in user messages.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;

import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;

import org.apache.http.Header;
import org.json.JSONObject;

// check_error_res
class WalletBalanceListener extends M6_HTTPListener {

	final PayResultHandler outer;

	private final LoadingDialog loading;

	private final Activity owner;

	private final String userID;

	private final String serverID;

	private final long amount;

	private final String itemID;

	private final String appTransID;

	private final String addInfo;

	private final String appTxId;

	WalletBalanceListener(PayResultHandler outer, LoadingDialog loading, Activity owner, String userID, String serverID,
			long amount, String itemID, String appTransID, String addInfo, String appTxId) {
		this.outer = outer;
		this.loading = loading;
		this.owner = owner;
		this.userID = userID;
		this.serverID = serverID;
		this.amount = amount;
		this.itemID = itemID;
		this.appTransID = appTransID;
		this.addInfo = addInfo;
		this.appTxId = appTxId;
	}

	// Fail http
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		loading.dismiss();
		MessageDialog md = new MessageDialog(owner, false, false);
		md.setText("Lỗi xảy ra trong quá trình giao dịch. Vui lòng kiểm tra kết nối mạng. Mã giao dịch: " + appTxId);
		md.onOKbtnClick(new NetworkErrorClickListener(this, md));
		md.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// The bytes are decoded with the platform default charset. A null body would throw here
		// and be handled by the catch branch.
		String return_responseBody = new String(responseBody);
		try {
			JSONObject json = new JSONObject(return_responseBody);
			// ErrorCode and ErrorCodeBilling arrive as strings. A missing key or a non-numeric
			// value throws and falls through to the data-error dialog.
			int errorCode = Integer.parseInt(json.getString("ErrorCode"));
			String strContent = json.getString("Content");
			int errorBilling = Integer.parseInt(json.getString("ErrorCodeBilling"));

			switch (errorCode) {

			case 1:
				loading.dismiss();

				// Within ErrorCode 1, only ErrorCodeBilling 3 is reported as success, and the
				// server's Content text is shown unchanged.
				if (errorBilling == 3) {

					MessageDialog md = new MessageDialog(owner, false, false);
					md.setText(strContent);
					md.onOKbtnClick(new BillingSuccessClickListener(this, md));
					md.show();
				} else {
					// ErrorCodeBilling 1 reopens the wallet with the stored parameters. No dialog
					// is shown and m_listener is not called on this path. Note that itemID fills
					// two consecutive arguments.
					if (errorBilling == 1) {
						// show the wallet again
						SO6Wallet.show(owner, userID, serverID,Long.toString(amount), itemID, itemID,
								appTransID, addInfo);
					} else { // ko biet laoi gi~
						MessageDialog md = new MessageDialog(owner, false, false);
						md.setText(strContent + ". Mã giao dịch: " + appTxId);
						md.onOKbtnClick(new BillingFailureClickListener(this, md));
						md.show();
					}

				}
				break;

			// An ErrorCode of -1 means the transaction is still pending, yet PendingClickListener
			// reports it as a failure.
			case -1:
				loading.dismiss();

				MessageDialog md = new MessageDialog(owner, false, false);
				md.setText("Giao dịch đang được xử lí. Mã giao dịch: " + appTxId);
				md.onOKbtnClick(new PendingClickListener(this, md));
				md.show();
				break;
			default:
				loading.dismiss();

				MessageDialog md1 = new MessageDialog(owner, false, false);
				// Any other ErrorCode is shown as a number. For example, a code of 5 is displayed
				// as "Mã lỗi: 5".
				md1.setText("Có lỗi trong quá trình xử lí. Mã lỗi: " + errorCode);
				md1.onOKbtnClick(new ErrorCodeClickListener(this, md1));
				md1.show();
				break;
			}
		} catch (Exception e) {
			loading.dismiss();

			MessageDialog md = new MessageDialog(owner, false, false);
			md.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + appTxId + ".\n" + "Lỗi dữ liệu");
			md.onOKbtnClick(new ParseErrorClickListener(this, md));
			md.show();

		}
	}
}
