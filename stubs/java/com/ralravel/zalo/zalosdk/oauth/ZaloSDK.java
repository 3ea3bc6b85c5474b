/*
 * Stand-in for the Zalo sign-in SDK's entry point (oauth.ZaloSDK): a plain sign-in service over the
 * SDK's TrackingStorage. There is no Zalo app here, so Zalo login goes by web, through the repo's
 * ZaloWebLoginGateway; guest login (from LoginForm) knows the guest by the device. The result is
 * kept in the storage and reported to the OAuthCompleteListener.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralravel.zalo.devicetrackingsdk.AppUserDataCallback;
import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;
import com.ralravel.zalo.devicetrackingsdk.model.TrackingStorage;
import com.ralravel.zalo.zalosdk.core.exception.InitializedException;
import com.ralravel.zalo.zalosdk.core.log.Log;

import java.io.IOException;
import java.util.Date;

public class ZaloSDK {
	public static final ZaloSDK Instance = new ZaloSDK();
	private static final String GUEST_LOGINS = "PREF_GUEST_LOGINS";
	private static final String GUEST_LAST_LOGIN = "PREF_GUEST_LAST_LOGIN";
	private TrackingStorage storage;

	public String getVersion() {
		return "2.5.0";
	}

	public void initialize(Context context) {
		storage = ZingAnalyticsManager.getInstance().getStorage();
	}

	private TrackingStorage storage() {
		if (storage == null) throw new InitializedException("ZaloSDK is not initialized");
		return storage;
	}

	public long getAppID() {
		return ZaloSDKApplication.appID;
	}

	public String getOAuthCode() {
		return storage().getOAuthCode();
	}

	public long getZaloId() {
		return storage().getZaloId();
	}

	public String getLastestLoginChannel() {
		return storage().getLastestLoginChannel();
	}

	/** Zalo login by web: the OAuth page's redirect gives the uid and the code. */
	public void authenticate(Activity activity, final OAuthCompleteListener listener) {
		new ZaloWebLoginGateway(activity, new ZaloWebLoginGateway.WebLoginCallback() {
			@Override
			public void onWebLoginResult(Activity activity, int errCode, long uid, String code, String phone,
					String displayName) {
				if (errCode != 0) listener.onAuthenError(errCode, "Zalo login failed (" + errCode + ")");
				else complete(uid, code, "ZALO", displayName, listener);
			}
		}).show();
	}

	/**
	 * Guest login: the uid comes from the device's guest id, the code from it and the time. When the
	 * listener asks for it, the offer to protect the guest account comes first.
	 */
	void loginAsGuest(Activity activity, LoginForm.ShowProtectGuestAccountListener ask, final OAuthCompleteListener listener) {
		TrackingStorage storage = storage();
		if (TextUtils.isEmpty(storage.getGuestDeviceId())) storage.setGuestDeviceId(storage.getDeviceId());
		final long uid = Long.parseLong(ZingAnalyticsManager.hash(storage.getGuestDeviceId()).substring(0, 12), 16);
		final String code = ZingAnalyticsManager.hash(storage.getGuestDeviceId() + System.currentTimeMillis());
		int logins = storage.getInt(GUEST_LOGINS) + 1;
		Date last = new Date(storage.getLong(GUEST_LAST_LOGIN));
		storage.setInt(GUEST_LOGINS, logins);
		storage.setLong(GUEST_LAST_LOGIN, System.currentTimeMillis());
		Runnable done = new Runnable() {
			@Override
			public void run() {
				complete(uid, code, "GUEST", "", listener);
			}
		};
		if (ask != null && storage.getIsProtected() == 0 && ask.onShowProtectGuestAccount(logins, logins, last)) {
			protectDialog(activity, listener, done);
		} else {
			done.run();
		}
	}

	private void complete(long uid, String code, String channel, String displayName, OAuthCompleteListener listener) {
		storage().setOAuthCode(channel, code);
		storage().setZaloId(uid);
		storage().setZaloDisplayName(displayName);
		listener.onGetOAuthComplete(new OauthResponse(uid, code, channel));
	}

	public void unauthenticate() {
		storage().setOAuthCode("", "");
		storage().setZaloId(0);
	}

	public void isAuthenticate(ValidateOAuthCodeCallback callback) {
		boolean valid = !TextUtils.isEmpty(storage().getOAuthCode());
		callback.onValidateComplete(valid, valid ? 0 : -1, 0, valid ? "" : "Not logged in");
	}

	/** Nothing is started for a result here (no Zalo app), so no result is the SDK's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void submitAppUserData(String appUser, String loginChannel, String source, String utmSource,
			AppUserDataCallback callback) {
		storage().setAppUser(appUser);
		storage().setLoginChannel(loginChannel);
		storage().setDistributionSource(source);
		storage().setAppUTMSource(utmSource);
		if (callback != null) callback.onResult(0, "");
	}

	public void openProtectGuestDialog(Activity activity, OAuthCompleteListener listener) {
		protectDialog(activity, listener, null);
	}

	private void protectDialog(Activity activity, final OAuthCompleteListener listener, final Runnable then) {
		new AlertDialog.Builder(activity).setMessage("Bảo vệ tài khoản khách?").setCancelable(false)
				.setPositiveButton("Bảo vệ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						storage().setIsProtected(1);
						listener.onProtectAccComplete(0, "Tài khoản đã được bảo vệ", (Dialog) dialog);
						if (then != null) then.run();
					}
				}).setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSkipProtectAcc((Dialog) dialog);
						if (then != null) then.run();
					}
				}).show();
	}

	public void registerForPushNotification(Context context, String senderId, AppUserDataCallback callback) {
		try {
			String token = GoogleCloudMessaging.getInstance(context).register(senderId);
			storage().storeRegistrationId(token, 1, Build.VERSION.RELEASE, getZaloId());
			Log.i("registered for push: " + token);
			if (callback != null) callback.onResult(0, token);
		} catch (IOException e) {
			Log.e(e);
			if (callback != null) callback.onResult(-1, e.getMessage());
		}
	}
}
