/*
 * Builds a close button above a WebView in code and shows the page at once. However the dialog is
 * closed, its dismiss listener hands the close on to exactly one waiting promotion listener,
 * checked in a fixed order.
 */
package com.android.m6.guestlogin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.m6.guestlogin.M6_LoginManager;

/**
 * The promotion page: a link (an event button's) or the page the login API sends (Popup.show),
 * over the game. Closing it hands the login on to the promotion listener waiting for it.
 */
public class GrossPromotion extends Dialog {
	public static void show(Activity activity, String page) {
		new GrossPromotion(activity, page).show();
	}

	private GrossPromotion(Activity activity, String page) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(activity);
		close.setText("Đóng");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		WebView web = new WebView(activity);
		// Any value beginning with "http", "https" included, loads as an address. Anything else,
		// such as "<p>Hi</p>", is rendered as UTF-8 HTML.
		if (page.startsWith("http")) web.loadUrl(page);
		else web.loadData(page, "text/html; charset=utf-8", "UTF-8");
		layout.addView(close);
		layout.addView(web);
		setContentView(layout);
		// Runs on every dismiss: the close button, the back key or a programmatic dismiss.
		// LoginActivity's listener wins when set, and M6_LoginManager's is told only when
		// LoginActivity's is null.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (LoginActivity.promotionListener != null) LoginActivity.promotionListener.onCancel();
				else if (M6_LoginManager.promotionListener != null) M6_LoginManager.promotionListener.onCancel();
			}
		});
	}
}
