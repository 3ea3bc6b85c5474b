/*
 * Extends MessageDialog's layout with a cancel button and relabels OK; until clickListener runs,
 * cancel does nothing.
 */
package com.android.m6.guestlogin.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** A question with a cancel and an OK button, whose actions clickListener gives. */
public class MessageDialogConfirm extends MessageDialog {
	private final Button cancel;

	public MessageDialogConfirm(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context, cancelable, canceledOnTouchOutside);
		cancel = new Button(context);
		cancel.setText("Hủy");
		((LinearLayout) ok.getParent()).addView(cancel, 1);
		ok.setText("Đồng ý");
	}

	public void clickListener(View.OnClickListener onCancel, View.OnClickListener onOK) {
		cancel.setOnClickListener(onCancel);
		onOKbtnClick(onOK);
	}
}
