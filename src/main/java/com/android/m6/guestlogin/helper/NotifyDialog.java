/*
 * Built in code as text above a close button; setText fills the notice, and back cannot dismiss
 * it.
 */
package com.android.m6.guestlogin.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.m6.guestlogin.M6_LoginManager;

/** The login API's notice before login; closing it lets the login go on (M6_LoginManager.notifyListener). */
public class NotifyDialog extends Dialog {
	private final TextView text;

	public NotifyDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(activity);
		Button close = new Button(activity);
		close.setText("Đóng");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The listener is M6_LoginManager's static field, read at click time; when it is
				// null the dialog only closes, and onMapping is never called from here.
				if (M6_LoginManager.notifyListener != null) M6_LoginManager.notifyListener.onCancel();
			}
		});
		layout.addView(text);
		layout.addView(close);
		setContentView(layout);
	}

	public void setText(String notice) {
		text.setText(notice);
	}
}
