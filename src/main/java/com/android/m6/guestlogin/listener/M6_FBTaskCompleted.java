/*
 * A single callback that hands over the finished work's result as a JSONArray.
 */
package com.android.m6.guestlogin.listener;

import org.json.JSONArray;

public interface M6_FBTaskCompleted {
	void onComplete(JSONArray result);
}
