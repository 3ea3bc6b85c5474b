/*
 * Shows a cancelable dialog that runs a web login and reports the outcome through
 * WebLoginCallback. onCreate calls init, which builds the login URL from the app id, signing hash,
 * package name and orientation. It then starts a background check of that URL's HTTP status and
 * creates the WebView. If the status is 203, the callback receives 203 and the dialog hides;
 * otherwise the page loads. LoginEventDispacher watches navigations for a URL starting with the
 * callback prefix, parses its query, clears cookies, reports the result and hides. Cancelling or
 * pressing back reports -1011.
 */
package com.ralravel.zalo.zalosdk.oauth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravel.zalo.zalosdk.core.helper.AppInfo;
import com.ralravel.zalo.zalosdk.core.http.HttpClientRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ZaloWebLoginGateway extends Dialog {

	private WebView mWebview;
	/**
	 * Base URL ending in the app_id parameter, so getLoginUrl appends the id directly after it;
	 * set in init.
	 */
	private String loginUrl;
	/**
	 * Made of the http scheme plus the package name; any URL that begins with this string is
	 * treated as the login result.
	 */
	private String callbackUrl;
	private WebLoginCallback callback;
	private Activity activity;

	interface WebLoginCallback {
		void onWebLoginResult(Activity activity, int errCode, long uid,
				String code, String phone, String displayName);
	}

	ZaloWebLoginGateway(Activity _activity, WebLoginCallback _callback) {
		super(_activity);
		activity = _activity;
		callback = _callback;
	}

	/**
	 * For app id 123 this yields the base followed by 123&sign_key=, the hash, &pkg_name=, the
	 * package and &orientation=, then the orientation value. Hash and package are URL-encoded as
	 * UTF-8. If encoding throws, the string is returned as far as it was built.
	 */
	private String getLoginUrl(Context context) {
		StringBuilder str = new StringBuilder();
		str.append(loginUrl);
		try {
			str.append(ZaloSDK.Instance.getAppID());
			str.append("&sign_key=");
			str.append(URLEncoder.encode(
					AppInfo.getApplicationHashKey(context), "UTF-8"));
			str.append("&pkg_name=");
			str.append(URLEncoder.encode(
					AppInfo.getPackageName(context), "UTF-8"));
			str.append("&orientation=");
			str.append(Utilities.getOrientation(context));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str.toString();
	}

	@Override
	public void hide() {
		// Stops any page load before hiding. mWebview is created in init, so this depends on init
		// having run.
		mWebview.stopLoading();
		super.hide();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	void init(Context context) {
		loginUrl = "https://oauth.zaloapp.com/v2/auth?app_id=";
		callbackUrl = "http://" + AppInfo.getPackageName(context);

		CheckResponseCode check = new CheckResponseCode();
		// The check task receives the full login URL, the same one the WebView later loads in
		// onPostExecute.
		check.url = getLoginUrl(context);
		check.context = getContext();
		// The request runs off the main thread. Its result is delivered on the main thread after
		// init has returned, so mWebview exists by then.
		check.execute((Void[]) null);

		mWebview = new WebView(getContext());
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mWebview.getSettings().setAllowFileAccess(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			mWebview.getSettings().setAllowContentAccess(true);
		}

		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.setWebViewClient(new LoginEventDispacher());

		// Uses super because this class's override does not store a listener; it only reports
		// -1011.
		super.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancellation, such as the back press routed through cancel, reports -1011 with
				// uid 0 and empty strings.
				callback.onWebLoginResult(activity, -1011, 0, "", "", "");
				hide();
			}
		});

		setContentView(mWebview);
		mWebview.requestFocus();
	}

	@Override
	public void onAttachedToWindow() {
		// Lets the login dialog appear over the lock screen, wake the screen and keep it on while
		// visible.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		boolean isFullScreen = ZaloSDKApplication.isConfigFullScreen();
		if (isFullScreen) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested here, before init calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCancelable(true);
		init(getContext());
	}

	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		// Ignores the given listener and reports -1011 to the callback immediately.
		callback.onWebLoginResult(activity, -1011, 0, "", "", "");
	}

	@Override
	public void show() {
		super.show();
	}

	class CheckResponseCode extends AsyncTask<Void, Void, Integer> {

		String url;
		Context context;

		@Override
		protected Integer doInBackground(Void... args) {
			HttpClientRequest httpClientRequest = new HttpClientRequest(HttpClientRequest.Type.GET, url);
			return httpClientRequest.getResponseCode();
		}

		@Override
		protected void onPostExecute(Integer statusCode) {
			// Status 203 goes to the callback as the error code and the page is never loaded. Any
			// other value loads the URL in the WebView.
			if (statusCode == 203) {
				callback.onWebLoginResult(activity, 203, 0, "", "", "");
				hide();
			} else {
				mWebview.loadUrl(url);
			}
		}

	}

	class LoginEventDispacher extends WebViewClient {
		@Override
		public void onPageFinished(final WebView view, String url) {
			super.onPageFinished(view, url);
			(new Handler()).postDelayed(new Runnable() {
				@Override
				public void run() {
					view.scrollTo(0, 0);
				}
			}, 500L);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Only on releases before Honeycomb is the callback URL also handled here; on later
			// releases this just defers to the superclass.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
					&& url.indexOf(callbackUrl) == 0){
				CookieManager cookieManager =  CookieManager.getInstance();
				cookieManager.removeAllCookie();
				Log.i(getClass().getName(), callbackUrl);
				Uri uri = Uri.parse(url);
				int errorCode = 0;
				long uid = 0;
				String code = "";
				String phone = "";
				String display_name = "";
				try {
					if (uri.getQueryParameter("error") != null) {
						// When error is present only errorCode is set; uid stays 0 and the strings
						// stay empty.
						errorCode = Integer.parseInt(uri.getQueryParameter("error"));
					} else {
						// A missing or non-numeric uid throws and is caught. The callback still
						// runs, with errorCode 0, uid 0 and any fields read before the failure.
						uid = Long.parseLong(uri.getQueryParameter("uid"));
						code = uri.getQueryParameter("code");
						phone = uri.getQueryParameter("phone");
						display_name = uri.getQueryParameter("display_name");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onWebLoginResult(activity, errorCode, uid, code, phone, display_name);
				hide();
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean rt = false;
			// indexOf equal to 0 is a prefix test. A URL that starts with the callback string
			// followed by a query matches; one containing that string later in the URL does not.
			if (url.indexOf(callbackUrl) == 0) {
				CookieManager cookieManager =  CookieManager.getInstance();
				// removeAllCookie clears every WebView cookie held by the app, not only those from
				// this login.
				cookieManager.removeAllCookie();
				Log.i(getClass().getName(), callbackUrl);
				Uri uri = Uri.parse(url);
				int errorCode = 0;
				long uid = 0;
				String code = "";
				String phone = "";
				String display_name = "";
				try {
					if (uri.getQueryParameter("error") != null) {
						errorCode = Integer.parseInt(uri.getQueryParameter("error"));
					} else {
						uid = Long.parseLong(uri.getQueryParameter("uid"));
						code = uri.getQueryParameter("code");
						phone = uri.getQueryParameter("phone");
						display_name = uri.getQueryParameter("display_name");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onWebLoginResult(activity, errorCode, uid, code, phone, display_name);
				hide();
			} else {
				// Any other URL is left to the default WebViewClient handling.
				rt = super.shouldOverrideUrlLoading(view, url);
			}
			return rt;

		}
	}
}
