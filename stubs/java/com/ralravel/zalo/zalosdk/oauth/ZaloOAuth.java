/*
 * Stand-in for the Zalo SDK's older entry-point name (oauth.ZaloOAuth): the application points its
 * Instance at ZaloSDK.Instance.
 */
package com.ralravel.zalo.zalosdk.oauth;

public class ZaloOAuth {
	public static ZaloSDK Instance;
}
