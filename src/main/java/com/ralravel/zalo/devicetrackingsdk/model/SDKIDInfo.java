/*
 * Mutable pair of SDK id and private key. TrackingStorage refreshes it from shared preferences in
 * loadSDKId, and toString prints both values.
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import java.util.Locale;

public class SDKIDInfo {

	private String sdkId;
	private String privateKey;

	SDKIDInfo() {
	}

	String getPrivateKey() {
		return privateKey;
	}

	String getSdkId() {
		return sdkId;
	}

	void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "sdkid: %s, privateKey: %s",
				sdkId, privateKey);
	}
}
