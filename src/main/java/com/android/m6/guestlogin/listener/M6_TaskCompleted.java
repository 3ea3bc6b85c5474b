/*
 * Two outcomes: success carries a JSONObject, and failure carries nothing.
 */
package com.android.m6.guestlogin.listener;

import org.json.JSONObject;

public interface M6_TaskCompleted {
	void onSuccess(JSONObject result);

	void onFailure();
}
