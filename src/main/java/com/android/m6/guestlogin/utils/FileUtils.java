/*
 * Every method opens its SharedPreferences file by name on each call. Writes use commit, which
 * finishes before returning, so boolean results report whether the write succeeded. Readers return
 * null for absent keys, and the social login file's name is taken from Constants.SOCIAL_LOGIN on
 * every call, so it follows the context.
 */
package com.android.m6.guestlogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.m6.guestlogin.helper.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login SDK's stores, all SharedPreferences: the main store (settings, caches, markers), the
 * session store, the last social login (Constants.SOCIAL_LOGIN) and the Facebook data.
 */
public class FileUtils {
	/**
	 * Each name is a separate preferences file, so the same key in different stores never
	 * collides.
	 */
	private static final String STORE = "M6_STORE";
	private static final String SESSION = "M6_SESSION";
	private static final String FACEBOOK = "M6_FACEBOOK";

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Stores value under key (a null value removes it); says whether it was written. */
	public static boolean set(Context context, String value, String key) {
		return prefs(context, STORE).edit().putString(key, value).commit();
	}

	public static String get(Context context, String key) {
		// Returns null when the key was never set or was removed.
		return prefs(context, STORE).getString(key, null);
	}

	public static boolean checkKeyExist(Context context, String key) {
		return prefs(context, STORE).contains(key);
	}

	public static void remove(Context context, String key) {
		prefs(context, STORE).edit().remove(key).commit();
	}

	public static void storeSes(Context context, String value, String key) {
		prefs(context, SESSION).edit().putString(key, value).commit();
	}

	public static String getSes(Context context, String key) {
		return prefs(context, SESSION).getString(key, null);
	}

	/** A field of the last social login ("accType", "token", "userId", "channel"); null when none. */
	public static String getLastestSocial(Context context, String field) {
		return prefs(context, Constants.SOCIAL_LOGIN(context)).getString(field, null);
	}

	public static boolean storeLastestSocial(Context context, String accType, String token, String userId, String channel) {
		// All four fields are written in a single commit, so they change together or not at all.
		return prefs(context, Constants.SOCIAL_LOGIN(context)).edit().putString("accType", accType)
				.putString("token", token).putString("userId", userId).putString("channel", channel).commit();
	}

	public static boolean checkKeyExistLogin(Context context, String field) {
		return prefs(context, Constants.SOCIAL_LOGIN(context)).contains(field);
	}

	public static void clearcacheSocial(Context context) {
		// Clears every field of the social login file, so checkKeyExistLogin answers false
		// afterwards.
		prefs(context, Constants.SOCIAL_LOGIN(context)).edit().clear().commit();
	}

	public static void saveFbData(Context context, String token, long expireTime) {
		prefs(context, FACEBOOK).edit().putString("token", token).putLong("expireTime", expireTime).commit();
	}

	/** The saved Facebook token and its expiry time, or null when none is saved. */
	public static JSONObject getFbData(Context context) {
		SharedPreferences facebook = prefs(context, FACEBOOK);
		// Only the token decides whether data exists. When expireTime is absent, it reads as 0,
		// giving {"token":t,"expireTime":0}.
		if (!facebook.contains("token")) return null;
		try {
			return new JSONObject().put("token", facebook.getString("token", null)).put("expireTime",
					facebook.getLong("expireTime", 0));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Shares the Facebook file with saveFbData. Each write only adds its own keys, so the token
	 * and the socialID coexist.
	 */
	public static void saveSocialID(Context context, String socialID) {
		prefs(context, FACEBOOK).edit().putString("socialID", socialID).commit();
	}

	public static String getsocialID(Context context) {
		return prefs(context, FACEBOOK).getString("socialID", null);
	}

	/**
	 * Event timestamps live in the main store alongside the configuration keys written by
	 * Utilities.parse, so a shared key name would overwrite one with the other.
	 */
	public static void setEventButtonInfo(Context context, String timestamp, String key) {
		set(context, timestamp, key);
	}

	public static String getEventButtonInfo(Context context, String key) {
		return get(context, key);
	}
}
