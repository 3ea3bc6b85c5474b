/*
 * Gets the Graph friends array, each entry limited to picture and name.
 */
package com.android.m6.guestlogin.listener;

import org.json.JSONArray;

public interface M6_FBFriendListCompleted {
	void onSuccess(JSONArray friends);
}
