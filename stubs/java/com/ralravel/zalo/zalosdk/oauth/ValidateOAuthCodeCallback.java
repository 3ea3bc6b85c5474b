/*
 * Stand-in for the Zalo SDK's OAuth-code check callback (oauth.ValidateOAuthCodeCallback).
 */
package com.ralravel.zalo.zalosdk.oauth;

public interface ValidateOAuthCodeCallback {
	void onValidateComplete(boolean isValid, int errorCode, long expireTime, String message);
}
