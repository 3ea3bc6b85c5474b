/*
 * Runs after a payment attempt started by SO6Wallet.pay finishes, is cancelled, or goes through
 * the SMS callback. On completion or SMS callback it shows a blocking loading dialog and posts
 * UserID, TransactionID and Sig to the WALLET_MEMCACHE endpoint. The reply goes to
 * PaymentStatusListener or SmsStatusListener, which receive this object's purchase data and the
 * loading dialog they must dismiss. On completion it also sends one tracking call with the
 * purchase amount, channel, item and currency. Every outcome ends at the static
 * SO6Wallet.m_listener, so SO6Wallet.initialize must have run first.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.utils.LogIUtils;
import com.loopj.android.http.RequestParams;

import vn.zg.py.zmpsdk.entity.ZPPtResult;
import vn.zg.py.zmpsdk.entity.google.DPayload;
import vn.zg.py.zmpsdk.listener.ZPPtListener;

import vng.com.gtsdk.core.helper.nH;

class PaymentListener implements ZPPtListener {
	private final Activity owner;
	private final String userID;
	private final long amount;
	private final String itemID;
	private final String serverID;
	private final String appTxId;
	private final String _displayname;
	private final String appTransID;
	private final String addInfo;

	/**
	 * The argument order differs from the field order: mAppTxID is the wallet transaction id sent
	 * as TransactionID, while mGameTransID is kept as appTransID and only passed on to later
	 * show() calls.
	 */
	PaymentListener(Activity ctx, String mUserID, String mAppTxID,
			String mPaymentItemID, String mServerID, long mAmount,
			String mDisplayName, String mGameTransID, String mAddInfo) {
		owner = ctx;
		userID = mUserID;
		appTxId = mAppTxID;
		itemID = mPaymentItemID;
		serverID = mServerID;
		amount = mAmount;
		_displayname = mDisplayName;
		appTransID = mGameTransID;
		addInfo = mAddInfo;
	}

	@Override
	public void onCancel() {
		// A null SO6Wallet.m_listener here throws NullPointerException, since initialize is the
		// only shown method that sets it.
		SO6Wallet.m_listener.onWalletCancelled();
	}

	@Override
	public void onComplete(ZPPtResult result) {
		Log.d(Constants.VNG_LOGTAG, "IAP Complete");
		LoadingDialog loading = new LoadingDialog(owner, false, false);
		loading.show();
		RequestParams params = new RequestParams();
		params.put("UserID", userID);
		params.put("TransactionID", appTxId);
		// Sig is built by nH.resolveStrings from the same two values sent above, userID then
		// appTxId.
		String s = nH.resolveStrings(new String[] { userID, appTxId });
		params.put("Sig", s);
		try {
			// The calling thread waits 1.5 s before the status post is sent.
			Thread.sleep(1500);
		} catch (InterruptedException ie) {
			// Restores the interrupt flag that catching InterruptedException clears, so code
			// further up can still see it.
			Thread.currentThread().interrupt();
		}
		// The params object is handed on so that a status reply of -1 can resend exactly the same
		// request.
		M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(owner
				.getApplicationContext()), params, new PaymentStatusListener(
				this, loading, owner, userID, serverID, amount, itemID,
				_displayname, appTransID, addInfo, params, appTxId));

		try {
			DPayload payload = new DPayload();
			payload = payload.fromJsonString(result.purchase
					.getDeveloperPayload());
			String payCurrency = payload.currency;
			// A payload with no currency, or an empty one, is tracked as "VND".
			if (TextUtils.isEmpty(payCurrency)) {
				payCurrency = "VND";
			}
			LogIUtils.SendAFLogTracking(owner,
					Long.toString(result.PtInfo.amount), result.ClID, itemID,
					payCurrency);
			System.out.println("Appflyer tracking payment in the first time");
		} catch (Exception e) {
			// Retransmit
			System.out.println("Error Tracking: " + e.getMessage());
			System.out.println("Starting write log in the second time");
			// Any exception while reading the developer payload lands here, and the same tracking
			// call is sent with the currency fixed to "VND".
			LogIUtils.SendAFLogTracking(owner,
					Long.toString(result.PtInfo.amount), result.ClID, itemID,
					"VND");
			System.out.println("Ending of write log in the second time");
		}
	}

	@Override
	public void onSMSCallBack(String appTranxID) {
		// The appTranxID argument is only printed; the request below uses the stored appTxId.
		LoadingDialog loading = new LoadingDialog(owner, false, false);
		loading.show();
		System.out.println("appTranxID: " + appTranxID);
		RequestParams params = new RequestParams();
		params.put("UserID", userID);
		params.put("TransactionID", appTxId);
		String s = nH.resolveStrings(new String[] { userID, appTxId });
		params.put("Sig", s);
		try {
			Thread.sleep(1500);
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		// Mirrors onComplete, but the reply goes to SmsStatusListener and no tracking call is made
		// here.
		M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(owner
				.getApplicationContext()), params, new SmsStatusListener(this,
				loading, owner, userID, serverID, amount, itemID, _displayname,
				appTransID, addInfo, params, appTxId));
	}
}
