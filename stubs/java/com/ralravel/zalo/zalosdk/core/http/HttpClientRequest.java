/*
 * Stand-in for the Zalo SDK's HTTP request (zalosdk.core.http.HttpClientRequest): one request over
 * HttpURLConnection, giving its status code.
 */
package com.ralravel.zalo.zalosdk.core.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientRequest {
	public enum Type { GET, POST }

	private final Type type;
	private final String url;

	public HttpClientRequest(Type type, String url) {
		this.type = type;
		this.url = url;
	}

	/** The HTTP status of the answer, or -1 when the host cannot be reached. */
	public int getResponseCode() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(type.name());
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				return connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return -1;
		}
	}
}
