/*
 * Loads configuration into the FileUtils main store and caches a channel session there as JSON.
 * requestSession builds a form with one timestamp used twice, posts it through M6_HTTPModel, and
 * reports returnCode 1 through onResult and every other outcome through onError.
 */
package com.android.m6.guestlogin.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.listener.M6_GuestLoginListener;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONObject;

import vng.com.gtsdk.core.helper.nH;

public class Utilities {
	/** Reads the app's config (key=value lines, as in assets/VNGConfiguration.ref) into the store. */
	public static void parse(Context context, InputStream in) throws IOException {
		Properties config = new Properties();
		try {
			// A UTF-8 reader is used because Properties.load on a raw stream reads ISO-8859-1,
			// which would garble non-ASCII values.
			config.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			// The stream is closed even when loading fails, so the caller's stream cannot be
			// reused.
			in.close();
		}
		for (String key : config.stringPropertyNames()) {
			// Each configuration key overwrites any value of the same name already in the main
			// store.
			FileUtils.set(context, config.getProperty(key), key);
		}
	}

	/** The device's IMEI, or "" where the app may not read it. */
	public static String getIMEI(Context context) {
		try {
			// Reading without permission throws, and every exception becomes "".
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps the user's session of a channel with the time it was stored (epoch seconds). */
	public static void storeChannelLogin(Context context, String userID, String sessionID, String channel) {
		try {
			// Stores JSON such as {"UserID":"7","SessionID":"s","ExpireTime":5432} under the
			// channel's name; a clock reading of 5432100 ms gives 5432. This replaces any earlier
			// entry for the channel, and on an exception nothing is stored.
			FileUtils.set(context, new JSONObject().put("UserID", userID).put("SessionID", sessionID)
					.put("ExpireTime", System.currentTimeMillis() / 1000).toString(), channel);
		} catch (Exception e) {
		}
	}

	/** Exchanges a channel's user and OAuth code for a session (do=Createv2.SendUserID); only returnCode 1 is one. */
	public static void requestSession(Activity activity, String channel, String userID, String oauthCode,
			final M6_GuestLoginListener listener) {
		// The same timestamp goes into both the timestamp parameter and the sig input, so the two
		// always match.
		String timestamp = Long.toString(System.currentTimeMillis());
		RequestParams params = new RequestParams();
		params.put("do", "Createv2.SendUserID");
		params.put("timestamp", timestamp);
		params.put("sig", nH.resolveStrings(new String[] { timestamp, userID, channel }));
		params.put("userID", userID);
		// No session exists yet, so an empty sessionID is sent.
		params.put("sessionID", "");
		params.put("type", channel);
		params.put("device_id", DevicesIDUtils.getUniquePsuedoID(activity));
		params.put("oauthcode", oauthCode);
		M6_HTTPModel.doPost(Constants.getURL(activity), params, new M6_HTTPListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject result = new JSONObject(new String(responseBody, "UTF-8"));
					if (result.getInt("returnCode") != 1) {
						listener.onError(result.getString("returnCode"), result.getString("message"));
						return;
					}
					// Reads data as text and parses it again as its own JSON object.
					JSONObject data = new JSONObject(result.getString("data"));
					// Keeps only the part before the first "-", so "12345-abc" yields "12345". The
					// user name is always "" and the code is always 0.
					listener.onResult(data.getString("userID").split("-")[0], "", data.getString("sessionID"), 0);
				} catch (Exception e) {
					// Bad JSON, or any missing key in the reply or in data, is reported with code
					// "-3".
					listener.onError("-3", "Lỗi dữ liệu");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The HTTP status code is passed on as text.
				listener.onError(String.valueOf(statusCode), "Lỗi kết nối mạng");
			}
		});
	}
}
