/*
 * Stand-in for the Zalo SDK's preference store base (zalosdk.core.helper.Storage): typed values in
 * the SDK's own SharedPreferences file, "zacPref".
 */
package com.ralravel.zalo.zalosdk.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
	protected Context context;
	protected SharedPreferences localPref;

	public Storage(Context context) {
		this.context = context;
		this.localPref = context.getSharedPreferences("zacPref", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return localPref.getString(key, "");
	}

	public void setString(String key, String value) {
		localPref.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		return localPref.getInt(key, 0);
	}

	public void setInt(String key, int value) {
		localPref.edit().putInt(key, value).apply();
	}

	public long getLong(String key) {
		return localPref.getLong(key, 0);
	}

	public void setLong(String key, long value) {
		localPref.edit().putLong(key, value).apply();
	}
}
