/*
 * Event-bus message carrying an SDK id and its private key, both fixed at construction and exposed
 * only through getters.
 */
package com.ralravel.zalo.devicetrackingsdk.eventbus;

public class HasSDKIdMessage extends EventMessage {
	private String sdkId;
	private String privateKey;

	public HasSDKIdMessage(String sdkId, String privateKey) {
		this.sdkId = sdkId;
		this.privateKey = privateKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getSdkId() {
		return sdkId;
	}
}
