/*
 * A spinner beside its text, built in code; the three-argument constructor passes style 0, and any
 * style but 1 shows the second text.
 */
package com.android.m6.guestlogin.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner while the SDK waits for its servers; style 1 says it is signing in. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		this(context, cancelable, canceledOnTouchOutside, 0);
	}

	public LoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, int style) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(cancelable);
		// Both flags come from the caller, so a spinner made with false, false closes only when
		// code dismisses it.
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(style == 1 ? "Đang đăng nhập..." : "Đang tải...");
		layout.addView(text);
		setContentView(layout);
	}
}
