/*
 * Reacts to package broadcasts for this app's own package. When that package is removed or
 * replaced, it wipes app data through AppHelper's cleanAllData. Every broadcast is logged with its
 * action and package name.
 */
package com.peldenia.ddtank.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import utils.common.AppHelper;

public class ApkBroadCastReceiver extends BroadcastReceiver{
	
	private static final String TAG = ApkBroadCastReceiver.class.getName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The data URI has the form package:<name>, so its scheme-specific part is the bare
		// package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		if(packageName.equals(context.getPackageName()))
		{
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED))
			{
				AppHelper.getInstance().cleanAllData(context);
				Log.d(TAG, "receiver clean data success");
			}
		}
		Log.d(TAG, "receiver " + intent.getAction() + " " + packageName);
	}
	
}
