/*
 * Bootstraps the SDK when the application starts. onCreate, or wrap for apps that extend another
 * Application class, runs init once per call. init reads manifest meta-data into static fields,
 * then sets up, in this order, logging, resources, the event handler, the analytics tracker, the
 * SDK core, the reflective payment retry and the optional UserQOS test manager. The static fields
 * are shared with other classes through the getters, and with the nested EventMessageHandler,
 * which reacts to bus events after startup.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;
import com.ralravel.zalo.devicetrackingsdk.eventbus.AppBecameForeground;
import com.ralravel.zalo.devicetrackingsdk.eventbus.HasSDKIdMessage;
import com.ralravel.zalo.sdk.userqos.TestManager;
import com.ralravel.zalo.zalosdk.core.eventbus.EventBus;
import com.ralravel.zalo.zalosdk.core.log.Log;
import com.ralravel.zalo.zalosdk.resource.SyncR;

import java.lang.reflect.Method;

public class ZaloSDKApplication extends Application {
	/**
	 * Parsed from the appID meta-data entry and stays 0 if loading fails. It is passed as a string
	 * to both the tracker and the test manager.
	 */
	protected static long appID = 0;
	protected static String facebookAppID = "";
	private static boolean configOffSuccessDialog = false;
	private static boolean configFullScreen = true;
	private static EventMessageHandler eventMessageHandler;
	private static String sender_id = "";
	/**
	 * Defaults to true; only a zuqEnabled meta-data entry can turn off the UserQOS block in init.
	 */
	private static boolean zuqEnabled = true;

	public static String getFacebookAppId() {
		return facebookAppID;
	}

	private static void init(Application application) {
		// Makes ZaloOAuth.Instance refer to the same object as ZaloSDK.Instance before anything
		// else runs.
		ZaloOAuth.Instance = ZaloSDK.Instance;
		Log.initLogger();
		SyncR.syncR();
		// Configuration must load before the tracker and test manager are initialised, because
		// they read appID; otherwise they would receive 0.
		loadConfiguration(application);
		eventMessageHandler = new EventMessageHandler(application);
		// The handler is registered with registerSticky on the default bus, so its onEvent methods
		// run for the messages handled below.
		EventBus.getDefault().registerSticky(eventMessageHandler);
		ZingAnalyticsManager tracker = ZingAnalyticsManager.getInstance();
		// The tracker is initialised before the UserQOS block, which asks it for the device id.
		tracker.init(application, String.valueOf(appID)).getStorage().setSDKVersion(ZaloSDK.Instance.getVersion());

		ZaloSDK.Instance.initialize(application);

		// The payment service is looked up by reflection, so the payment module is optional; any
		// failure, including a missing class, is only logged.
		retryGoogleInAppBilling(application);

		try {
			// Forces the AsyncTask class to load during application startup, but only on releases
			// older than Jelly Bean.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				Class.forName("android.os.AsyncTask");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if (zuqEnabled) {
			try {
				com.ralravel.zalo.sdk.userqos.util.Log.setLogLevel(Log.getLogLevel());
				TestManager testManager = TestManager.shareInstance();
				testManager.init(application, String.valueOf(appID));
				testManager.setDeviceId(tracker.getDeviceId());
				// The tracker's device id is used as both the device id and the SDK id.
				testManager.setSdkId(tracker.getDeviceId());
				testManager.setOauthCode(ZaloSDK.Instance.getOAuthCode());
				testManager.setUser(String.valueOf(ZaloSDK.Instance.getZaloId()));
				testManager.start();
			} catch (NoClassDefFoundError error) {
				Log.w("UserQOS not found.");
			}
		}
	}

	public static boolean isConfigFullScreen() {
		return configFullScreen;
	}

	public static boolean isConfigOffSuccessDialog() {
		return configOffSuccessDialog;
	}

	private static void loadConfiguration(Application application) {
		try {
			ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			// If appID is missing, the cast yields null and parseLong throws. The generic catch
			// then skips every key below, which keep their defaults.
			appID = Long.parseLong((String) bundle.get("appID"));
			if (bundle.containsKey("configOffSuccessDialog"))
				configOffSuccessDialog = (Boolean) bundle.get("configOffSuccessDialog");

			if (bundle.containsKey("configFullScreen"))
				configFullScreen = (Boolean) bundle.get("configFullScreen");

			if (bundle.containsKey("com.facebook.sdk.ApplicationId"))
				facebookAppID = bundle.getString("com.facebook.sdk.ApplicationId");

			if (bundle.containsKey("senderId"))
				sender_id = bundle.getString("senderId");

			// getBoolean falls back to true when the value is absent or is not a boolean.
			if (bundle.containsKey("zuqEnabled"))
				zuqEnabled = bundle.getBoolean("zuqEnabled", true);
		} catch (PackageManager.NameNotFoundException e1) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void retryGoogleInAppBilling(Context context) {

		try {
			Log.i("retryGoogleInAppBilling 0000");
			Class<?> clazz = Class.forName("com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentService");
			Method method = clazz.getMethod("retryGoogleInAppBilling", Context.class);
			method.invoke(null, context);
			Log.i("retryGoogleInAppBilling succ");
		} catch (Exception e) {
			Log.i("retryGoogleInAppBilling error");
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same init as onCreate, so an app that both extends this class and calls wrap would
	 * initialise twice.
	 */
	public static void wrap(Application application) {
		init(application);
	}

	/**
	 * Initializes the SDK when the application is created. Applications that
	 * cannot extend this class may call wrap(Application) instead.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
	}

	/**
	 * Subscriber registered on the event bus in init. It keeps the application context it receives
	 * there for later calls.
	 */
	static class EventMessageHandler {
		Context context = null;

		EventMessageHandler(Context context) {
			this.context = context;
		}

		/**
		 * When the tracker reports an SDK id, this registers for push only if a senderId was
		 * configured. It then refreshes the test manager's ids with the tracker's current device
		 * id.
		 */
		public void onEvent(HasSDKIdMessage msg) {
			if (!TextUtils.isEmpty(sender_id)) {
				ZaloSDK.Instance.registerForPushNotification(context, sender_id, null);
			}
			try {

				TestManager testManager = TestManager.shareInstance();
				ZingAnalyticsManager tracker = ZingAnalyticsManager.getInstance();
				testManager.setDeviceId(tracker.getDeviceId());
				testManager.setSdkId(tracker.getDeviceId());
			} catch (NoClassDefFoundError error) {
				Log.w("UserQOS not found.");
			}
		}

		public void onEventMainThread(AppBecameForeground msg) {
			try {
				// If the referenced activity is gone, get returns null and nothing else runs.
				Activity activity = msg.getActivity().get();
				if (activity != null) {
					SharedPreferences pref = activity.getSharedPreferences("zacPref", Context.MODE_PRIVATE);
					// The flag defaults to false, so the payment info task runs only if
					// isUsePayment was stored as true in zacPref.
					boolean isUsePayment = pref.getBoolean("isUsePayment", false);
					if (isUsePayment) {
						try {
							Log.i("exeGetPaymentInfoTask 0000");
							Class<?> clazz = Class.forName("com.ralravel.zalo.zalosdk.payment.direct.ZaloPaymentService");
							Method method = clazz.getMethod("exeGetPaymentInfoTask", Context.class);
							// The activity is used only to read preferences; the task receives the
							// application context stored in the handler.
							method.invoke(null, context);
							Log.i("exeGetPaymentInfoTask succ");
						} catch (Exception e) {
							Log.i("exeGetPaymentInfoTask error");
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				Log.e(e);
			}
		}
	}
}
