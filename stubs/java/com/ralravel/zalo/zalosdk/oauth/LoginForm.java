/*
 * Stand-in for the Zalo SDK's login form view (oauth.LoginForm): a Zalo button (login by web, through
 * ZaloSDK) and a guest button. Results go to the OAuthCompleteListener set on it.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Date;

public class LoginForm extends LinearLayout {
	public interface ShowProtectGuestAccountListener {
		boolean onShowProtectGuestAccount(int version, int currentCountAccountGuest, Date currentLatestLoginAccount);
	}

	private LoginVia loginVia = LoginVia.APP_OR_WEB;
	private OAuthCompleteListener listener = new OAuthCompleteListener();
	private ShowProtectGuestAccountListener protectListener;

	public LoginForm(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		addButton("Đăng nhập Zalo", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No Zalo app here: every route (loginVia) ends at the web login.
				ZaloSDK.Instance.authenticate((Activity) getContext(), listener);
			}
		});
		addButton("Chơi ngay", new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZaloSDK.Instance.loginAsGuest((Activity) getContext(), protectListener, listener);
			}
		});
	}

	private void addButton(String text, OnClickListener onClick) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(onClick);
		addView(button);
	}

	public void setZaloLoginVia(LoginVia via) {
		loginVia = via;
	}

	public void setOAuthCompleteListener(OAuthCompleteListener listener) {
		this.listener = listener;
	}

	public void setOnShowProtectGuestAccountListener(ShowProtectGuestAccountListener listener) {
		protectListener = listener;
	}
}
