/*
 * The String fields are fixed keys and tags, while each method reads its setting through
 * FileUtils.get on every call, with nothing cached here. The wallet URLs and the social login key
 * are built from other settings, so they need URL and GAMEID to be set.
 */
package com.android.m6.guestlogin.helper;

import android.content.Context;

import com.android.m6.guestlogin.utils.FileUtils;

/**
 * The login SDK's keys, and its settings: these come from the app's config,
 * assets/VNGConfiguration.ref, which M6_LoginManager.init reads into the store (Utilities.parse).
 */
public class Constants {
	public static final String VNG_LOGTAG = "VNGSDK";
	public static final String GAMEID = "GAMEID";
	public static final String AGE_VALIDATION = "AGE_VALIDATION";
	public static final String GAME_VERSION = "GAME_VERSION";
	public static final String LOGIN_CHANNEL = "LOGIN_CHANNEL";
	public static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
	public static final String IS_PROFILEGETTING = "IS_PROFILEGETTING";
	public static final String VNG_DEBUG_PAYMENT = "VNGSDK_PAYMENT";
	public static final String OS_NAME = "android";

	public static String GAMEID(Context context) {
		return FileUtils.get(context, GAMEID);
	}

	public static String ZALO_APP_ID(Context context) {
		return FileUtils.get(context, "ZALO_APP_ID");
	}

	/** The login API. */
	public static String getURL(Context context) {
		return FileUtils.get(context, "URL");
	}

	/** The wallet's balance check and payment status: actions of the login API's server. */
	public static String WALLET_BALANCE(Context context) {
		// A URL setting u gives u?do=Wallet.balance, so the setting must be a URL with no query of
		// its own.
		return getURL(context) + "?do=Wallet.balance";
	}

	public static String WALLET_MEMCACHE(Context context) {
		return getURL(context) + "?do=Wallet.memcache";
	}

	/** The key of the wallet requests' signatures. */
	public static String SECRETKEY_PAYMENT(Context context) {
		return FileUtils.get(context, "SECRETKEY_PAYMENT");
	}

	/** The key of the ZaloPay orders' MACs. */
	public static String PRIVATE_KEY_1(Context context) {
		return FileUtils.get(context, "PRIVATE_KEY_1");
	}

	public static long PAYMENT_APP_ID(Context context) {
		// A value that is not a decimal long, null included, makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(FileUtils.get(context, "PAYMENT_APP_ID"));
	}

	/** The store of the game's last social login. */
	public static String SOCIAL_LOGIN(Context context) {
		// Each game keeps its own record: a GAMEID of ddtank gives M6_SOCIAL_LOGIN_ddtank.
		return "M6_SOCIAL_LOGIN_" + GAMEID(context);
	}
}
