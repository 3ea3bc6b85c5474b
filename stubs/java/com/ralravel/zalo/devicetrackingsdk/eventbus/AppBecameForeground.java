/*
 * Stand-in for the Zalo tracking SDK's "app came to the foreground" event
 * (devicetrackingsdk.eventbus.AppBecameForeground): the activity that brought it there, held weakly.
 */
package com.ralravel.zalo.devicetrackingsdk.eventbus;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AppBecameForeground extends EventMessage {
	private final WeakReference<Activity> activity;

	public AppBecameForeground(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	public WeakReference<Activity> getActivity() {
		return activity;
	}
}
