/*
 * Stand-in for the Zalo SDK's UI helper (zalosdk.common.Utils): a message box.
 */
package com.ralravel.zalo.zalosdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Utils {
	public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, onOk).show();
	}
}
