/*
 * Stand-in for the Zalo SDK's login result (oauth.OauthResponse). Logins here are Zalo or guest, so
 * the Facebook token and the social id stay empty.
 */
package com.ralravel.zalo.zalosdk.oauth;

public class OauthResponse {
	private final long uId;
	private final String oauthCode;
	private final String channel;

	public OauthResponse(long uId, String oauthCode, String channel) {
		this.uId = uId;
		this.oauthCode = oauthCode;
		this.channel = channel;
	}

	public long getuId() {
		return uId;
	}

	public String getOauthCode() {
		return oauthCode;
	}

	public String getChannel() {
		return channel;
	}

	public String getFacebookAccessToken() {
		return null;
	}

	public long getFacebookExpireTime() {
		return 0;
	}

	public String getSocialId() {
		return null;
	}
}
