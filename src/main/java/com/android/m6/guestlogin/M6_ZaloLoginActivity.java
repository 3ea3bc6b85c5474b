/*
 * Zalo authentication starts as soon as the screen is created and reports through the listener.
 * onActivityResult hands results to the SDK first, because the Zalo app's answer arrives there.
 */
package com.android.m6.guestlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralravel.zalo.zalosdk.oauth.OAuthCompleteListener;
import com.ralravel.zalo.zalosdk.oauth.ZaloSDK;

/**
 * The Zalo-app login screen: logs in with Zalo through the Zalo SDK, hands the user's uid and
 * OAuth code (or the cancel) to M6_LoginManager.zalotaskcompleted, and closes.
 */
public class M6_ZaloLoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZaloSDK.Instance.authenticate(this, new OAuthCompleteListener() {
			@Override
			public void onGetOAuthComplete(long uId, String oauthCode, String channel) {
				// finish only schedules the close, so the manager's callback below still runs,
				// with the activity already finishing.
				finish();
				M6_LoginManager.zalotaskcompleted.onComplete(uId, oauthCode);
			}

			@Override
			public void onAuthenError(int errorCode, String message) {
				finish();
				M6_LoginManager.zalotaskcompleted.onCancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
