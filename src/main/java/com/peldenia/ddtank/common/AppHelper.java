/*
 * Singleton holding app-wide helpers. Data wiping is delegated to DataCleanManager, and a library
 * path string is kept under one key in the Cocos2dxPrefsFile shared preferences, where setClibPath
 * writes it and getClibPath reads it back.
 */
package com.peldenia.ddtank.common;

import android.content.Context;
import android.content.SharedPreferences;

import utils.DataCleanManager;

public class AppHelper {

	private static final AppHelper _instance = new AppHelper();
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static final String CLIB_KEY = "clibpath";
	private static final String CLIB_ADDDIR = "/mylib/";
	
	public static AppHelper getInstance()
	{
		return _instance;
	}

	public void cleanAllData(Context context)
	{
		DataCleanManager.cleanApplicationData(context);
	}
	
	public String getClibAdddir() {
		return CLIB_ADDDIR;
	}
	
	public void setClibPath(Context context, String clibpath) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(CLIB_KEY, clibpath);
		// commit writes synchronously, so a getClibPath call made right after sees the new value.
		editor.commit();
	}

	public String getClibPath(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no path has been stored.
		return prefs.getString(CLIB_KEY, "");
	}
}
