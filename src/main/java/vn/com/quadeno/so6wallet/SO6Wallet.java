/*
 * Provides the static entry points of the wallet payment flow and the result codes its listeners
 * compare against. initialize stores the callback listener that every dialog handler in the
 * package reports to. show posts a balance request whose reply is handled by ShowBalanceListener
 * or ShowBalanceSessionListener, and these may then call pay. pay builds a signed ZPPtInfo and
 * starts ZmpService with a PaymentListener. A static advertising id is filled in by a background
 * thread and read by later show calls.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.utils.AdvertisingIdClient;
import com.android.m6.guestlogin.utils.FileUtils;
import com.android.m6.guestlogin.utils.ShareReference;
import com.android.m6.guestlogin.utils.Utilities;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import vn.zg.py.zmpsdk.ZmpService;
import vn.zg.py.zmpsdk.entity.ZPPtInfo;
import vn.zg.py.zmpsdk.entity.ZPPtItem;
import vn.zg.py.zmpsdk.utils.HMACUtil;

import vng.com.gtsdk.core.helper.nH;

public class SO6Wallet {
	public static final String SMS = "SMS";
	public static final String ATM = "ATM";
	public static final String CREDIT_CARD = "CREDIT_CARD";
	public static final String TELCO_VIETTEL = "TELCO_VIETTEL";
	public static final String TELCO_VINAPHONE = "TELCO_VINAPHONE";
	public static final String TELCO_MOBI = "TELCO_MOBI";
	public static final String ZING_CARD = "ZING_CARD";
	public static final String GOOGLE_WALLET = "GOOGLE_WALLET";

	/**
	 * Compared against both ErrorCode from the balance reply and ErrorCodeBilling from status
	 * replies; it shares the value 1 with KEY_EXIST.
	 */
	public static final int POPUP_SHOW = 1;

	/**
	 * A balance reply with this code skips the confirm dialog and goes straight to pay.
	 */
	public static final int ZALO_FORM_SHOW = 2;
	public static final int KEY_EXIST = 1;
	public static final int KEY_NOT_EXIST = -1;
	/**
	 * Means success both as a balance ErrorCode and as ErrorCodeBilling in status replies.
	 */
	public static final int ORDER_SUCCESS = 3;
	public static final int WALLETRES_SUCCESS = 0;
	public static final int WALLETRES_FAILURE = 1;
	public static final int WALLETRES_CANCELLED = 2;
	public static final int WALLETRES_UNKNOWN = 3;

	public static final String FIELD_STORE = "store";
	public static final String FIELD_WALLET = "wallet";
	private static final int securityMode = 1;
	private static boolean m_devEnv = true;
	/**
	 * Written by the GGAID thread and read by show; it stays "" until that thread has finished at
	 * least once in this process.
	 */
	private static String AdId = "";

	/**
	 * Fetches the advertising id on a new thread and stores it under "GAID" through
	 * FileUtils.storeSes, so a later run can use it before the fetch completes; any failure is
	 * only printed.
	 */
	private static void GGAID(final Context ctx) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
					AdId = adInfo.getId();
					adInfo.isLimitAdTrackingEnabled();
					FileUtils.storeSes(ctx, AdId, "GAID");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Concatenates each item as id.name.price.quantity with nothing between items; e.g. id "a1",
	 * name "Gem", price 10, quantity 2 gives "a1.Gem.10.2". A null list gives "".
	 */
	private static String buildItemMac(List<ZPPtItem> list) {
		if (list != null) {
			StringBuilder b = new StringBuilder(256);
			for (ZPPtItem item : list) {
				b.append(item.itemID).append('.').append(item.itemName)
						.append('.').append(item.itemPrice).append('.')
						.append(item.itemQuantity);
			}
			return b.toString();
		}
		return "";
	}

	/**
	 * create mac
	 */
	public static String generateHMAC(ZPPtInfo zpPtInfo, int algorithm, String key) {
		// The signed text is appID|appTransID|appUser|appTime|items|embedData, with null fields
		// appended as "null" by StringBuilder.
		StringBuilder b = new StringBuilder(256);
		b.append(zpPtInfo.appID).append('|')
				.append(zpPtInfo.appTransID).append('|')
				.append(zpPtInfo.appUser).append('|')
				.append(zpPtInfo.appTime).append('|')
				.append(buildItemMac(zpPtInfo.items)).append('|')
				.append(zpPtInfo.embedData);
		String mData = b.toString();
		// The algorithm int selects the entry from HMACUtil.HMACS; pay always passes 1.
		return HMACUtil.HMacHexStringEncode(HMACUtil.HMACS.get(algorithm), key,
				mData);
	}

	/**
	 * Khoi tao SDK
	 *
	 * @param listener,
	 *            isDevelopmentMode
	 */
	public static void initialize(SO6WalletListener listener,
									boolean isDevelopmentMode) {
		// Must run before show or pay, because every dialog handler and error path calls
		// m_listener directly.
		m_listener = listener;
		m_devEnv = isDevelopmentMode;
	}

	/**
	 * Hex-encodes the MD5 digest two digits per byte; 0xFF & b turns a negative byte into 0-255,
	 * so byte -1 gives "ff" and byte 10 gives "a", padded to "0a".
	 */
	private static final String md5(final String s) {

		try {

			// Create MD5 Hash

			MessageDigest digest = java.security.MessageDigest

					.getInstance("MD5");

			digest.update(s.getBytes());

			byte messageDigest[] = digest.digest();

			// Create Hex String

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);

				while (h.length() < 2)
					h = "0" + h;

				hexString.append(h);

			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();

		}
		// Reached only when the MD5 algorithm is not available.
		return "";

	}

	/**
	 * Thuc hien thanh toan voi Google IAP
	 */

	public static void pay(Activity activity, long amount, String description,
			String appTranxID, String mPaymentItemID, String itemName,
			String gwUser, String itemType, String storeCode, String userName,
			String appID, String serverID, String gameTransID,
			String addInfo, String accessToken, long appID_zaloApp) {

		// Any exception while building or starting the payment is logged and reported as
		// cancelled, not failed.
		try {
			ZPPtInfo zpi = new ZPPtInfo();
			// accountID is set only for a non-empty userName, as an HmacMD5 of the name keyed by
			// accessToken.
			if (!TextUtils.isEmpty(userName)) {
				zpi.accountID = HMACUtil.HMacHexStringEncode(
						"HmacMD5", accessToken, userName);
			}
			// khởi tạo order theo timestamp
			zpi.appTime = System.currentTimeMillis();
			zpi.appTransID = appTranxID;
			// appID comes from Constants, not from the appID argument.
			zpi.appID = Constants.PAYMENT_APP_ID(activity);
			zpi.amount = amount;
			zpi.description = description;
			// storeCode is the Embedded_data value from the balance reply, and it becomes part of
			// the signed text.
			zpi.embedData = storeCode;
			zpi.skuID = mPaymentItemID;
			zpi.appUser = userName;
			zpi.displayName = itemName;

			// Must come after all signed fields are set, since generateHMAC reads appID,
			// appTransID, appUser, appTime, items and embedData from zpi.
			zpi.mac = generateHMAC(zpi, 1, accessToken);
			System.out.println("SDK_Payment_Information - Payment version "
					+ "1.3.5-IABOnly-K");
			// The PaymentListener keeps userName, the wallet transaction id, item, server, amount,
			// display name, game transaction id and addInfo for the status checks that follow.
			ZmpService.pay(activity, zpi, new PaymentListener(activity,
					userName, appTranxID, mPaymentItemID, serverID, amount,
					itemName, gameTransID, addInfo));

		} catch (Exception e) {
			Log.e(Constants.VNG_LOGTAG, e.getMessage());
			m_listener.onWalletCancelled();
		}
	}

	/**
	 * Hiển thị payment method dialog
	 *
	 * @param activity
	 *            , userName, serverID, chargeAmount, itemID, itemName,
	 *            tranxID, addInfo
	 */

	public static void show(final Activity activity, String userName,
			String serverID, String chargeAmount, String itemID,
			String itemName, String tranxID, String addInfo) {

		// Posts a balance request for one item; the reply handler decides whether to confirm, pay
		// directly, report success or cancel.
		Log.d(Constants.VNG_DEBUG_PAYMENT, "Starting balance checking....");

		String osName = Constants.OS_NAME;
		String gamedID = Constants.GAMEID(activity);
		String gameVersion = "";
		String deviceId = "";
		// Runs outside the try below, so a non-numeric ZALO_APP_ID throws to the caller before any
		// dialog is shown.
		long zaloAppID = Long.parseLong(Constants.ZALO_APP_ID(activity));
		String sigKey = Constants.SECRETKEY_PAYMENT(activity);
		String hMac = Constants.PRIVATE_KEY_1(activity);
		try {

			// Failures in these three device lookups are ignored, leaving deviceId and gameVersion
			// as "".
			GGAID(activity);
			deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
			gameVersion = ShareReference.get(activity, Constants.GAME_VERSION);
		} catch (Exception e) {

		}
		// ShowBalanceListener dismisses this dialog on both success and failure.
		final LoadingDialog loading = new LoadingDialog(activity, false, false);
		loading.show();
		RequestParams params = new RequestParams();
		params.put("UserID", userName);
		params.put("ItemID", itemID);
		params.put("ServerID", serverID);
		params.put("GameID", gamedID);
		params.put("Amount", chargeAmount);
		params.put("appTransID", tranxID);
		params.put("addInfo", addInfo);
		params.put("os_id", deviceId);
		// Falls back to the id saved by an earlier run while the new GGAID thread has not yet set
		// AdId.
		params.put("advertising_id", AdId.equals("") ? FileUtils.getSes(activity, "GAID") : AdId);
		// Sig is built by nH.resolveStrings from these seven values in this order, with sigKey
		// last.
		String str_raw_sig = nH.resolveStrings(new String[]{userName, tranxID, itemID, serverID, gamedID, chargeAmount, sigKey});
		params.put("Sig", str_raw_sig);
		params.put("imei", Utilities.getIMEI(activity));
		params.put("os_name", osName);
		params.put("sdk_version", gameVersion);
		// hMac and zaloAppID are not sent; they travel with the listener and later reach pay as
		// accessToken and appID_zaloApp.
		M6_HTTPModel.doPost(Constants.WALLET_BALANCE(activity
				.getApplicationContext()), params, new ShowBalanceListener(
				loading, activity, userName, chargeAmount, itemID, itemName,
				gamedID, serverID, tranxID, addInfo, hMac, zaloAppID));
	}

	/**
	 * Sends the same request as the other show overload except os_name, and its reply goes to
	 * ShowBalanceSessionListener.
	 */
	public static void show(final Activity activity, String userName,
			String serverID, String chargeAmount, String itemID,
			String itemName, String tranxID, String addInfo, String sessionId) {
		String gamedID = Constants.GAMEID(activity);
		String gameVersion = "";
		String deviceId = "";
		long zaloAppID = Long.parseLong(Constants.ZALO_APP_ID(activity));
		String sigKey = Constants.SECRETKEY_PAYMENT(activity);
		String hMac = Constants.PRIVATE_KEY_1(activity);
		try {

			GGAID(activity);
			deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
			gameVersion = ShareReference.get(activity, Constants.GAME_VERSION);
		} catch (Exception e) {

		}
		final LoadingDialog loading = new LoadingDialog(activity, false, false);
		loading.show();
		RequestParams params = new RequestParams();

		params.put("UserID", userName);
		params.put("ItemID", itemID);
		params.put("ServerID", serverID);
		params.put("GameID", gamedID);
		params.put("Amount", chargeAmount);
		params.put("appTransID", tranxID);
		params.put("addInfo", addInfo);
		params.put("os_id", deviceId);
		params.put("imei", Utilities.getIMEI(activity));
		// Same advertising id fallback as the other show overload.
		params.put("advertising_id", AdId.equals("") ? FileUtils.getSes(activity, "GAID") : AdId);

		String str_raw_sig = nH.resolveStrings(new String[]{userName, tranxID, itemID, serverID, gamedID, chargeAmount, sigKey});
		params.put("Sig", str_raw_sig);
		params.put("sdk_version", gameVersion);
		// sessionId is not added to the request.
		M6_HTTPModel.doPost(Constants.WALLET_BALANCE(activity
				.getApplicationContext()), params,
				new ShowBalanceSessionListener(loading, activity, userName,
						chargeAmount, itemID, itemName, gamedID, serverID,
						tranxID, addInfo, hMac, zaloAppID));

	}


	/**
	 * Adds price to the long stored under "ZDice_amount" in the "zacCookie" preferences and writes
	 * it synchronously with commit; e.g. 500 stored plus 200 gives 700, and a missing key counts
	 * as 0.
	 */
	public void addMoney(Activity context, long price) {
		SharedPreferences settings = context.getSharedPreferences("zacCookie", 0);
		long money = settings.getLong("ZDice_amount", 0);
		money += price;
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putLong("ZDice_amount", money);
		prefEditor.commit();
	}

	/**
	 * Set only by initialize; null until then.
	 */
	public static SO6WalletListener m_listener = null;

	/**
	 * Shows a non-cancelable notice whose body is title followed by message with no separator,
	 * under a fixed dialog title.
	 */
	protected void showDialog(Activity _appRef, String message, String title) {

		AlertDialog.Builder builder = new AlertDialog.Builder(_appRef);

		builder.setTitle("Thông báo");

		builder.setMessage(title + message);

		builder.setCancelable(false);

		builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}

		});

		final AlertDialog dialog = builder.create();

		// getButton returns the positive button only after show, so the click listener is replaced
		// after this call.
		dialog.show();

		dialog.setCancelable(false);

		dialog.setCanceledOnTouchOutside(false);

		Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

		// Replacing the button's listener takes over the close, so the dialog is dismissed
		// explicitly.
		positiveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				boolean wantToCloseDialog = true;

				if (wantToCloseDialog)

					dialog.dismiss();

			}

		});

	}

	/**
	 * Plain holder for one order's item, amount, time, description, transaction id, MAC and
	 * embedded data; the shown code neither fills nor reads it.
	 */
	public static class Order {
		ZPPtItem item;
		public long amount;
		public long timestamp;
		public String description;
		public String appTranxID;
		public String paymentMac;
		public String embedData;

	}
}
