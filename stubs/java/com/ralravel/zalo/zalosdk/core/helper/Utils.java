/*
 * Stand-in for the Zalo SDK's string helper (zalosdk.core.helper.Utils): join.
 */
package com.ralravel.zalo.zalosdk.core.helper;

import android.text.TextUtils;

import java.util.List;

public class Utils {
	/** The items with the separator between them; "" for no list. */
	public static String join(List<String> items, String separator) {
		return items == null ? "" : TextUtils.join(separator, items);
	}
}
