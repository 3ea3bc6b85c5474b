/*
 * The first call stores the current time in milliseconds as a string in the FileUtils main store.
 * Every later call returns that stored string.
 */
package com.android.m6.guestlogin.model;

import android.content.Context;

import com.android.m6.guestlogin.utils.FileUtils;

/** The install's id: the time this install was first seen, kept for good. */
public class M6_Installation {
	private static final String KEY = "M6_INSTALLATION";

	/**
	 * Synchronized, so two threads calling at once cannot both find the key missing and store
	 * different times.
	 */
	public static synchronized String id(Context context) {
		if (!FileUtils.checkKeyExist(context, KEY)) {
			FileUtils.set(context, String.valueOf(System.currentTimeMillis()), KEY);
		}
		return FileUtils.get(context, KEY);
	}
}
