package com.android.m6.guestlogin.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A question with a cancel and an OK button, whose actions clickListener gives. */
public class MessageDialogConfirm extends Dialog {
	private final TextView text;
	private final Button cancel;
	private final Button ok;

	public MessageDialogConfirm(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(context);
		cancel = new Button(context);
		cancel.setText("Hủy");
		ok = new Button(context);
		ok.setText("Đồng ý");
		layout.addView(text);
		layout.addView(cancel);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setText(String message) {
		text.setText(message);
	}

	public void clickListener(View.OnClickListener onCancel, View.OnClickListener onOK) {
		cancel.setOnClickListener(onCancel);
		ok.setOnClickListener(onOK);
	}
}
