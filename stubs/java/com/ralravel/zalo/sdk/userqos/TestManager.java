/*
 * Stand-in for the Zalo UserQOS library's test manager (sdk.userqos.TestManager): keeps the ids the
 * app hands it and, once started, logs the quality session they make up. No QoS server is reachable.
 */
package com.ralravel.zalo.sdk.userqos;

import android.content.Context;

import com.ralravel.zalo.sdk.userqos.util.Log;

public class TestManager {
	private static TestManager instance;
	private String appId, deviceId, sdkId, oauthCode, user;

	public static synchronized TestManager shareInstance() {
		if (instance == null) instance = new TestManager();
		return instance;
	}

	public void init(Context context, String appId) {
		this.appId = appId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public void setOauthCode(String oauthCode) {
		this.oauthCode = oauthCode;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void start() {
		Log.i("session app " + appId + ", user " + user + ", device " + deviceId + ", sdk " + sdkId
				+ (oauthCode == null || oauthCode.isEmpty() ? ", signed out" : ", signed in"));
	}
}
