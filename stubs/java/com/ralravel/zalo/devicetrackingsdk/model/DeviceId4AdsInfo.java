/*
 * Stand-in for the Zalo tracking SDK's advertising device id record (devicetrackingsdk.model.DeviceId4AdsInfo).
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import java.util.Locale;

class DeviceId4AdsInfo {
	private String deviceId4Ads;
	private long expiredTime;

	String getDeviceId4Ads() {
		return deviceId4Ads;
	}

	long getDeviceIdExpiredTime() {
		return expiredTime;
	}

	void setDeviceId4Ads(String id) {
		deviceId4Ads = id;
	}

	void setDeviceId4AdsExpiredTime(long time) {
		expiredTime = time;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "zaId: %s, expire: %d", deviceId4Ads, expiredTime);
	}
}
