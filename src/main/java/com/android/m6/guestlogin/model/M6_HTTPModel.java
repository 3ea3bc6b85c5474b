/*
 * Every post goes through loopj's asynchronous client, and the outcome is reported to the given
 * listener. doPost shares one static client, while doPostWithTimeOut builds a fresh client for
 * each call.
 */
package com.android.m6.guestlogin.model;

import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/** Form posts to the login API (and the other URLs the SDK calls). */
public class M6_HTTPModel {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void doPost(String url, RequestParams params, M6_HTTPListener listener) {
		client.post(url, params, listener);
	}

	public static void doPostWithTimeOut(int seconds, String url, RequestParams params, M6_HTTPListener listener) {
		AsyncHttpClient timed = new AsyncHttpClient();
		// Converts seconds to milliseconds, so 15 becomes 15000. Only this new client gets the
		// timeout; the shared client keeps its own.
		timed.setTimeout(seconds * 1000);
		timed.post(url, params, listener);
	}
}
