/*
 * Posts the caller's parameters unchanged, including their do value, to Constants.getURL. Each
 * outcome of the JSON answer becomes an isValid or isNotValid call.
 */
package com.android.m6.guestlogin.model;

import android.app.Activity;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.listener.M6_AgeRestrictedCompleted;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/** The login API's age check: valid only on its returnCode 1; any other answer or no answer refuses. */
public class M6_LicenseVersion {
	public static void AgeRestricted(Activity activity, RequestParams params, final M6_AgeRestrictedCompleted listener) {
		M6_HTTPModel.doPost(Constants.getURL(activity), params, new M6_HTTPListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject result = new JSONObject(new String(responseBody, "UTF-8"));
					// A reply without returnCode, or a refusal without message, throws and falls
					// into the catch. For example, {"returnCode":0} ends as "Lỗi dữ liệu".
					if (result.getInt("returnCode") == 1) listener.isValid();
					else listener.isNotValid(result.getString("message"));
				} catch (Exception e) {
					listener.isNotValid("Lỗi dữ liệu");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Neither the HTTP status nor the error is passed on; the listener gets only the
				// fixed text.
				listener.isNotValid("Lỗi kết nối mạng");
			}
		});
	}
}
