/*
 * Stand-in for the Zalo SDK's login routes (oauth.LoginVia).
 */
package com.ralravel.zalo.zalosdk.oauth;

public enum LoginVia {
	APP, WEB, APP_OR_WEB
}
