/*
 * Mutable holder pairing a device id with its expiry time. TrackingStorage fills it from a JSON
 * file in loadDeviceId or from setDeviceId, and toString formats both values for logging.
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import java.util.Locale;

class DeviceIdInfo {

	private String deviceId;
	private long deviceIdExpiredTime;

	DeviceIdInfo() {
	}

	String getDeviceId() {
		return deviceId;
	}

	long getDeviceIdExpiredTime() {
		return deviceIdExpiredTime;
	}

	void setDeviceId(String did) {
		this.deviceId = did;
	}

	void setDeviceIdExpiredTime(long expiredTime) {
		this.deviceIdExpiredTime = expiredTime;
	}

	@Override
	public String toString() {
		return String
				.format(Locale.getDefault(), "did: %s, expire: %d", deviceId,
						deviceIdExpiredTime);
	}
}
