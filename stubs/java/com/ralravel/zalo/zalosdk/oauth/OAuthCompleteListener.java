/*
 * Stand-in for the Zalo SDK's login listener (oauth.OAuthCompleteListener), which apps extend. A
 * result first reaches onGetOAuthComplete(OauthResponse), which hands its uid, code and channel on.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.app.Dialog;

public class OAuthCompleteListener {
	public void onAuthenError(int errorCode, String message) {
	}

	public void onGetOAuthComplete(OauthResponse response) {
		onGetOAuthComplete(response.getuId(), response.getOauthCode(), response.getChannel());
	}

	public void onGetOAuthComplete(long uId, String oauthCode, String channel) {
	}

	public void onProtectAccComplete(int errorCode, String message, Dialog dialog) {
	}

	public void onSkipProtectAcc(Dialog dialog) {
	}
}
