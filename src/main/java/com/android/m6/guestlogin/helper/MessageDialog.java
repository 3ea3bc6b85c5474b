/*
 * Text above one button in a layout built in code; ok is protected so MessageDialogConfirm can add
 * to its parent layout and relabel it.
 */
package com.android.m6.guestlogin.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with an OK button, which closes it unless onOKbtnClick gives it another action. */
public class MessageDialog extends Dialog {
	private final TextView text;
	protected final Button ok;

	public MessageDialog(Context context) {
		// This form can be closed by back and by a touch outside.
		this(context, true, true);
	}

	public MessageDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(context);
		ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(text);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setText(String message) {
		text.setText(message);
	}

	public void onOKbtnClick(View.OnClickListener listener) {
		// Replaces the default dismiss, so a new listener must dismiss the dialog itself if it
		// should close.
		ok.setOnClickListener(listener);
	}
}
