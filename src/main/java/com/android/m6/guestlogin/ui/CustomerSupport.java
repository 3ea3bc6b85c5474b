package com.android.m6.guestlogin.ui;

import android.app.Activity;

/** The customer support screen (not done yet: its issue finishes it). */
public class CustomerSupport {
	public static void show(Activity activity, String roleName, String level, String guild, String serverId, String content) {
	}
}
