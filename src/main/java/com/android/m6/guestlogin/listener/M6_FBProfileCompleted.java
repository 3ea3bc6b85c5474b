/*
 * Gets the Graph profile object; M6_CustomFBActivity calls it only when non-null.
 */
package com.android.m6.guestlogin.listener;

import org.json.JSONObject;

public interface M6_FBProfileCompleted {
	void onSuccess(JSONObject profile);
}
