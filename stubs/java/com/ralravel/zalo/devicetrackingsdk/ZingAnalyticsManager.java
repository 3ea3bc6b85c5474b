/*
 * Stand-in for the Zalo tracking SDK's manager (devicetrackingsdk.ZingAnalyticsManager): keeps the
 * app's TrackingStorage, gives the install a device id and an SDK id (made here from the app id, the
 * package and the install's own id, as no tracking server is reachable), and tells the event bus
 * when the SDK id is known (HasSDKIdMessage, posted once init's caller is done) and when the app
 * comes to the foreground (AppBecameForeground).
 */
package com.ralravel.zalo.devicetrackingsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralravel.zalo.devicetrackingsdk.eventbus.AppBecameForeground;
import com.ralravel.zalo.devicetrackingsdk.eventbus.HasSDKIdMessage;
import com.ralravel.zalo.devicetrackingsdk.model.TrackingStorage;
import com.ralravel.zalo.zalosdk.core.eventbus.EventBus;
import com.ralravel.zalo.zalosdk.core.log.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ZingAnalyticsManager {
	private static final int PERMISSION_REQUEST = 7001;
	private static final long DEVICE_ID_LIFETIME_MS = 30L * 24 * 3600 * 1000;
	private static final ZingAnalyticsManager instance = new ZingAnalyticsManager();
	private TrackingStorage storage;

	public static ZingAnalyticsManager getInstance() {
		return instance;
	}

	public ZingAnalyticsManager init(Application application, String appId) {
		storage = new TrackingStorage(application);
		storage.loadDeviceId();
		if (TextUtils.isEmpty(storage.getDeviceId())) {
			storage.setDeviceId(hash(application.getPackageName() + storage.getSelfId()),
					System.currentTimeMillis() + DEVICE_ID_LIFETIME_MS);
		}
		storage.loadSDKId();
		if (TextUtils.isEmpty(storage.getSDKId())) {
			storage.setSDKId(hash(appId + storage.getDeviceId()), hash(storage.getSelfId() + appId));
		}
		application.registerActivityLifecycleCallbacks(new ForegroundWatch());
		final HasSDKIdMessage sdkIdMessage = new HasSDKIdMessage(storage.getSDKId(), storage.getPrivateKey());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().postSticky(sdkIdMessage);
			}
		});
		return this;
	}

	public TrackingStorage getStorage() {
		return storage;
	}

	public String getDeviceId() {
		return storage.getDeviceId();
	}

	/** Asks for the storage permission that lets the ids be shared through external storage. */
	public void requestPermission(Activity activity) {
		if (!ZPermissionManager.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			storage.loadDeviceId();
		}
	}

	/** The MD5 hex of the text: the ids this stand-in makes. */
	public static String hash(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts AppBecameForeground when the first of the app's activities starts. */
	private static class ForegroundWatch implements Application.ActivityLifecycleCallbacks {
		private int started;

		public void onActivityStarted(Activity activity) {
			if (started++ == 0) {
				Log.i("app became foreground");
				EventBus.getDefault().post(new AppBecameForeground(activity));
			}
		}

		public void onActivityStopped(Activity activity) {
			started--;
		}

		public void onActivityCreated(Activity activity, Bundle state) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}
}
