/*
 * The three tracking methods feed track, which posts do, gameID, package and alternating key-value
 * pairs to the login API. It never waits for or reads the answer. Purchases go to AppsFlyer
 * instead, and retrieveKey reads one manifest meta-data value as text.
 */
package com.android.m6.guestlogin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/** The app's manifest settings, and the tracking the SDK posts to the login API. */
public class LogIUtils {
	public static final String INTERNAL_CHECK_NETWORK_CONNECTION_POLICY_STR = "INTERNAL_CHECK_NETWORK_CONNECTION_POLICY";

	/** The manifest meta-data value of key as a string; "null" when there is none. */
	public static String retrieveKey(Context context, String key) {
		try {
			// String.valueOf turns any meta-data type into text: an integer 42 becomes "42", and
			// an absent key becomes "null".
			return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "null";
		}
	}

	public static void sendDeviceToken(Context context) {
		// Sends whatever GCM_ID holds in the session store, which is null if it was never stored.
		track(context, "Tracking.deviceToken", "token", FileUtils.getSes(context, "GCM_ID"));
	}

	public static void sendLogOpenApp(Context context) {
		track(context, "Tracking.openApp", "device_id", DevicesIDUtils.getUniquePsuedoID(context));
	}

	public static void sendLog(String userID, String socialType, Context context, boolean isNewUser) {
		// The boolean goes out as text: true becomes "1" and false becomes "0".
		track(context, "Tracking.login", "userID", userID, "socialType", socialType, "new", isNewUser ? "1" : "0");
	}

	/** Reports a purchase to AppsFlyer: its revenue, item, currency and payment channel. */
	public static void SendAFLogTracking(Context context, String amount, String channel, String itemID, String currency) {
		Map<String, Object> values = new HashMap<String, Object>();
		// The amount is passed on as the string given, with no parsing.
		values.put(AFInAppEventParameterName.REVENUE, amount);
		values.put(AFInAppEventParameterName.CONTENT_ID, itemID);
		values.put(AFInAppEventParameterName.CURRENCY, currency);
		values.put("channel", channel);
		AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, values);
	}

	/**
	 * Arguments alternate key then value. For example, ("userID","7","new","1") posts userID=7 and
	 * new=1, and an odd count fails with an index error at the last key.
	 */
	private static void track(Context context, final String action, String... keysAndValues) {
		RequestParams params = new RequestParams();
		params.put("do", action);
		params.put("gameID", Constants.GAMEID(context));
		params.put("package", context.getPackageName());
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// Fire and forget: a success body is ignored, and a failure is only logged with its action
		// name.
		M6_HTTPModel.doPost(Constants.getURL(context), params, new M6_HTTPListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.w(Constants.VNG_LOGTAG, action + " not sent: " + error);
			}
		});
	}
}
