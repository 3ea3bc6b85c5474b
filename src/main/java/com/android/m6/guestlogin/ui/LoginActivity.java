/*
 * Runs the social and guest login screen: the LoginForm widget reports an OAuth result to
 * LoginListener, which either reuses a cached session or asks the server for a new one. The cached
 * session entry is a JSON record stored under the SDK channel name. When the stored age-validation
 * flag matches AGE_VALIDATION_VALUE, an age check runs first. A new session goes through
 * requestSession and checkloginchannel, which store it. onSucessful then records tracking data,
 * posts tracking calls and asks the server whether to show a promotion popup. Every
 * M6_LoginManager observer is notified from there, either directly or from the popup's cancel
 * callback, and the activity then finishes.
 */
package com.android.m6.guestlogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.m6.guestlogin.M6_LoginManager;
import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_AgeRestrictedCompleted;
import com.android.m6.guestlogin.listener.M6_GuestLoginListener;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.listener.M6_PromotionListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.model.M6_Installation;
import com.android.m6.guestlogin.model.M6_LicenseVersion;
import com.android.m6.guestlogin.utils.DevicesIDUtils;
import com.android.m6.guestlogin.utils.FileUtils;
import com.android.m6.guestlogin.utils.LogIUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.loopj.android.http.RequestParams;
import com.quadeno.mb.sdk.R;
import com.ralravel.zalo.devicetrackingsdk.AppUserDataCallback;
import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;
import com.ralravel.zalo.zalosdk.core.exception.InitializedException;
import com.ralravel.zalo.zalosdk.oauth.LoginForm;
import com.ralravel.zalo.zalosdk.oauth.LoginVia;
import com.ralravel.zalo.zalosdk.oauth.OAuthCompleteListener;
import com.ralravel.zalo.zalosdk.oauth.OauthResponse;
import com.ralravel.zalo.zalosdk.oauth.ValidateOAuthCodeCallback;
import com.ralravel.zalo.zalosdk.oauth.ZaloSDK;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

import vng.com.gtsdk.core.helper.nH;

/**
 * The ValidateOAuthCodeCallback interface is implemented here, but its callback body is empty, so
 * validation results are ignored.
 */
public class LoginActivity extends Activity implements View.OnClickListener,ValidateOAuthCodeCallback {

	/**
	 * Storage key of a JSON record whose "counter" field sets the guest-protection threshold read
	 * in onCreate.
	 */
	private static final String BAN = "4450544b2e42414e"; 
	/**
	 * Value of the "do" parameter for every age-check request built in LoginListener.
	 */
	private final String ACTION_CHECK_AGE = "Oauth.send";
	/**
	 * Set in onSucessful when the server asks for the popup, and set back to null in its own
	 * onCancel after observers are notified.
	 */
	public static M6_PromotionListener promotionListener;
	private static final String ACTION_SEND_USERID = "Createv2.SendUserID";
	private LoginForm loginForm;
	private LoginListener listener;

	/**
	 * The stored Constants.AGE_VALIDATION value is compared to this without regard to case; only
	 * on a match does the age check run before the session request.
	 */
	private static final String AGE_VALIDATION_VALUE = "766e672e6d746f2e74727565";
	private static final String classname = LoginActivity.class.getSimpleName();
	private String agevalidate = "";
	private String agevalidate_errormgs = "";
	private boolean valid = true;
	/**
	 * Short channel code to display name, used in failure dialogs, e.g. "GU_ZL" to "Guest".
	 */
	private HashMap<String, String> mapString = new HashMap<String, String>();
	/**
	 * Short channel code to the number stored as accType by storeLastestSocial, e.g. "GU_ZL" to 6.
	 */
	private HashMap<String, Integer> mapNumber = new HashMap<String, Integer>();
	/**
	 * SDK channel name to the short code sent to the server, e.g. "FACEBOOK" to "FB"; filled in
	 * onCreate before any login can start.
	 */
	private HashMap<String, String> mapZaloLogin = new HashMap<String, String>();

	/**
	 * Static, so it outlives one activity instance; it is replaced in onCreate and dismissed on
	 * every outcome path and in onResume.
	 */
	private static LoadingDialog loading = null;

	@Override
	public void onValidateComplete(boolean isValid, int errorCode, long expireTime,
			String message) {
	}

	/**
	 * Exchanges the OAuth code for a session on the given channel. The channel is the SDK channel
	 * name (for example "GUEST"), and mapZaloLogin turns it into the short code sent to the server
	 * ("GU_ZL"). That code must also be a key of mapNumber, or the unboxing on success throws.
	 * When callOnSuccessful is false, the session is stored but onSucessful is not called, and
	 * the caller decides later.
	 */
	private void checkloginchannel(final String channel, final String userID,
			final String oauthcode, final boolean callOnSuccessful) {
		MessageDialog dialog;
		try {

			requestSession(mapZaloLogin.get(channel), userID, oauthcode,
					new M6_GuestLoginListener() {

						@Override
						public void onResult(String userID, String userName,
								String sessionID, int returnCode) {

							if (loading != null) {
								loading.dismiss();
							}
							// Worked example for channel "GUEST": mapZaloLogin gives "GU_ZL",
							// mapNumber gives 6, so accType is stored as "6" together with the
							// oauth code and the user id.
							storeLastestSocial(
									LoginActivity.this,
									Integer.toString(mapNumber.get(mapZaloLogin
											.get(channel))), oauthcode, userID,
									mapZaloLogin.get(channel));
							try {

								AppsFlyerLib.getInstance().setCustomerUserId(
										userID);

							} catch (Exception e) {
							}
							// set latest channel
							storeChannelLogin(userID, sessionID, channel);

							// On the cached path the first call passes false, so a session is
							// stored silently and the delayed check decides whether to finish the
							// login.
							if (callOnSuccessful) {
								if (channel.equals("GUEST")) {
									onSucessful(userID, "", sessionID, mapZaloLogin
											.get(channel));
								} else {

									onSucessful(userID, "", sessionID, mapZaloLogin
											.get(channel));

								}
							}
						}

						@Override
						public void onError(String errorCode, String message) {
							// On failure the cached channel entry is removed, so the next OAuth
							// result for this channel is treated as uncached.
							if (loading != null) {
								loading.dismiss();
							}
							MessageDialog dialog;
							dialog = new MessageDialog(LoginActivity.this);
							dialog.setText("Đăng nhập "
									+ mapString.get(mapZaloLogin.get(channel))
									+ " thất bại.\n" + message + ", mã lỗi: "
									+ errorCode);
							// delete cached channel login
							cleanChannelLogin(channel);

							dialog.show();
						}
					});

			// Runs right after the asynchronous request starts, without waiting for its result.
			if (channel.equals("ZINGME"))
				ZaloSDK.Instance.unauthenticate();

		} catch (Exception e) {

			// Only reached by exceptions thrown while starting the request; errors from the
			// response arrive through onError above.
			if (loading != null) {
				loading.dismiss();
			}

			dialog = new MessageDialog(LoginActivity.this);
			dialog.setText("Đăng nhập "
					+ mapString.get(mapZaloLogin.get(channel))
					+ " thất bại.\n" + e.getMessage() + ", mã lỗi: 1");
			System.err.println(e.getMessage());
			dialog.show();
			if (channel.equals("ZINGME"))
				ZaloSDK.Instance.unauthenticate();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to the SDK before super, so results of the login flows it launched reach the
		// OAuthCompleteListener.
		ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}

	/** Check cached user */
	private class LoginListener extends OAuthCompleteListener {

		private String uID;
		private Activity ctx;
		private String sessionID;
		private String logintype;

		public LoginListener(Activity ctx, String uID, String sessionID,
				String logintype) {
			this.ctx = ctx;
			this.uID = uID;
			this.sessionID = sessionID;
			this.logintype = logintype;
		}

		@Override
		public void onAuthenError(int errorCode, String message) {
			// -1114 and -1111 return before super.onAuthenError; -1023 and the default case show a
			// dialog with a local text; -1004 signs out, restarts authentication with the shared
			// listener and also shows the dialog.
			switch (errorCode) {
			case -1114:
			case -1111:
				// these errors are ignored without a dialog
				return;
			case -1023:
				message = "Thông tin đăng nhập không chính xác";
				break;
			case -1004:
				try {
					ZaloSDK.Instance.unauthenticate();
				} catch (InitializedException e) {
					e.printStackTrace();
				}
				ZaloSDK.Instance.authenticate(LoginActivity.this, listener);
				break;
			default:
				if (message == null || message.length() == 0) {
					message = "Có lỗi xảy ra, xin vui lòng thử lại.";
				}
				break;
			}

			MessageDialog dialog = new MessageDialog(LoginActivity.this);
			dialog.setText(message);
			dialog.show();

			super.onAuthenError(errorCode, message);
		}

		@Override
		public void onGetOAuthComplete(long uID, String oauthcode, String type) {
			String channel = ZaloSDK.Instance.getLastestLoginChannel();

			System.out.println("Channel: " + channel);
			// Called without a null check, so onCreate must have created the dialog before any
			// OAuth result arrives.
			loading.show();

			final String userID = Long.toString(uID);
			// The login channel recorded here is read again at the end of this method and sent
			// with submitAppUserData.
			FileUtils.set(LoginActivity.this, type, Constants.LOGIN_CHANNEL);

			final String agevalidation = FileUtils.get(LoginActivity.this,
					Constants.AGE_VALIDATION);

			// check cached
			if (FileUtils.checkKeyExist(LoginActivity.this, type)) {

				System.out.println("CACHED Login");

				// Age check for the cached path: success refreshes the session without finishing,
				// failure clears the cache entry and shows the server's message.
				if (agevalidation.equalsIgnoreCase(AGE_VALIDATION_VALUE)) {

					RequestParams params = new RequestParams();
					// userID and oauthcode, in that order, are passed to nH.resolveStrings, and
					// its result is sent as sig.
					String sig = nH.resolveStrings(new String[] { userID, oauthcode });
					params.put("sig", sig);
					params.put("userID", userID);
					params.put("oauthCode", oauthcode);
					params.put("do", ACTION_CHECK_AGE);

					M6_LicenseVersion.AgeRestricted(LoginActivity.this, params,
							new M6_AgeRestrictedCompleted() {

								@Override
								public void isValid() {
									checkloginchannel(type, userID, oauthcode,
											false);
								}

								@Override
								public void isNotValid(final String message) {
									try{
									cleanChannelLogin(type);
									if (loading != null) {
										loading.dismiss();
									}
									MessageDialog dialog = new MessageDialog(LoginActivity.this);
									dialog.setText(message);
									dialog.show();
									
									// do unauthenticate
									if (type.equals("ZINGME"))
										ZaloSDK.Instance.unauthenticate();
									}catch(Exception e){
										
									}
									
								}
							});
				} else {
					checkloginchannel(type, userID, oauthcode, false);
				}

				// Shows the loading dialog again while the check below waits 2000 ms on the main
				// thread.
				if (loading != null) {
					loading.show();
				}
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {

					public void run() {

						// The read happens 2000 ms after the first refresh started, so if that
						// refresh already succeeded, storeChannelLogin has rewritten this entry
						// with the current time.
						String data = FileUtils.get(LoginActivity.this, type);
						MessageDialog dialog;
						try {

							JSONObject json = new JSONObject(data);
							long time = System.currentTimeMillis() / 1000;
							long storedTime = Long.parseLong(json
									.getString("ExpireTime"));

							// Both values are seconds. Example: stored 1000, now 87400, delta
							// 86400, which meets the 86400-second (one day) limit and forces a new
							// session.
							long deltatime = time - storedTime;
							

							System.out.println("delta time: " + deltatime);
							// A different UserID in the cache than in this OAuth result also
							// forces a new session rather than reusing the stored one.
							if (deltatime >= 86400|| !userID.equalsIgnoreCase(json.getString("UserID"))) {
						
								if (agevalidation
										.equalsIgnoreCase(AGE_VALIDATION_VALUE)) {

									RequestParams params = new RequestParams();
									String sig = nH.resolveStrings(new String[] { userID,
											oauthcode });
									params.put("sig", sig);
									params.put("userID", userID);
									params.put("oauthCode", oauthcode);
									params.put("do", ACTION_CHECK_AGE);

									M6_LicenseVersion.AgeRestricted(
											LoginActivity.this, params,
											new M6_AgeRestrictedCompleted() {

												@Override
												public void isValid() {

													// This time true is passed, so the new session goes
													// on to onSucessful and finishes the login.
													checkloginchannel(type,
															userID, oauthcode,
															true);
												}

												@Override
												public void isNotValid(
														final String message) {
													try{
													
													cleanChannelLogin(type);
													if (loading != null) {
														loading.dismiss();
													}
													MessageDialog dialog;
													dialog = new MessageDialog(
															LoginActivity.this);
													dialog.setText(message);
													dialog.show();
													// do unauthenticate
													if (type.equals("ZINGME"))
														ZaloSDK.Instance.unauthenticate();
													}catch(Exception e){
														if (loading != null) {
															loading.dismiss();
														}
													}

													
												}
											});
								} else {
									checkloginchannel(type, userID, oauthcode,
											true);
								}
							} else {
								// Cached session is still valid: it is reused without a server
								// call, with the display name read from the key
								// Constants.KEY_DISPLAY_NAME plus the short code.
								if (loading != null) {
									loading.dismiss();
								}

								System.out.println("onSucessful");
								onSucessful(json.getString("UserID"),
										FileUtils
												.getSes(LoginActivity.this,Constants.KEY_DISPLAY_NAME + mapZaloLogin.get(type)),
										json.getString("SessionID"),
										mapZaloLogin.get(type));

							}

						} catch (Exception e) {
							// Covers an unreadable or incomplete cached JSON entry and also a
							// non-numeric ExpireTime; the user sees code -0911 and the activity
							// stays open.
							if (loading != null) {
								loading.dismiss();
							}
							dialog = new MessageDialog(LoginActivity.this);
							dialog.setText("Đăng nhập "
									+ mapString.get(mapZaloLogin.get(type))
									+ " thất bại.\n"
									+ "Lỗi jsonObject, mã lỗi: -0911");

							dialog.show();
						}

					}
				}, 2000);

			} else {

				// Uncached path: one request, with callOnSuccessful true, so success goes straight
				// to onSucessful.
				System.out.println("NO CACHED LOGIN");

				if (agevalidation.equalsIgnoreCase(AGE_VALIDATION_VALUE)) {

					RequestParams params = new RequestParams();
					String sig = nH.resolveStrings(new String[] { userID, oauthcode });
					params.put("sig", sig);
					params.put("userID", userID);
					params.put("oauthCode", oauthcode);
					params.put("do", ACTION_CHECK_AGE);

					M6_LicenseVersion.AgeRestricted(LoginActivity.this, params,
							new M6_AgeRestrictedCompleted() {

								@Override
								public void isValid() {
									checkloginchannel(type, userID, oauthcode,
											true);
								}

								@Override
								public void isNotValid(String message) {
									try{
										
									cleanChannelLogin(type);
									if (loading != null) {
										loading.dismiss();
									}
									MessageDialog dialog;
									dialog = new MessageDialog(
											LoginActivity.this);
									dialog.setText(message);
									dialog.show();
									// do unauthenticate
									if (type.equals("ZINGME"))
										ZaloSDK.Instance.unauthenticate();
								
									}catch(Exception e){
							
									}
								}
							});
				} else {
					checkloginchannel(type, userID, oauthcode, true);
				}

			}

			// Runs on every path, right after the requests above start; the callback result is
			// ignored.
			ZaloSDK.Instance.submitAppUserData(userID,
					FileUtils.get(LoginActivity.this, Constants.LOGIN_CHANNEL), "","", new AppUserDataCallback() {

						@Override
						public void onResult(int msgCode, String msg) {
						}
					});
			
			// do unauthenticate
			if (type.equals("ZINGME"))
				ZaloSDK.Instance.unauthenticate();

		}

		/**
		 * Stores the Facebook token and expiry when present, and the social id unless it is null,
		 * empty or the text "null"; onSucessful later reads these back for observers.
		 */
		@Override
		public void onGetOAuthComplete(OauthResponse response) {
			String accessToken = response.getFacebookAccessToken();
			long expireTime = response.getFacebookExpireTime();
			if (accessToken != null) {
				FileUtils.saveFbData(LoginActivity.this, accessToken,
						expireTime);
				System.out.println("fb token 1 saved, Expired Time " + expireTime);
			}
			
           String socialID =   response.getSocialId();
            
            if(socialID!=null&&!socialID.isEmpty()&&!socialID.equals("null")){
            	
            	FileUtils.saveSocialID(LoginActivity.this, socialID);
            	
            }
			
			super.onGetOAuthComplete(response);
		}

	};

	/**
	 * type here is the short channel code, e.g. "GU_ZL" or "FB". The tracking steps come first,
	 * and the observers are only notified from the Popup.show response handlers below, after which
	 * the activity finishes.
	 */
	private void onSucessful(String uID, String uName, String sessionID,
			String type) {

		// A missing "token" value becomes an empty string, so observers never get a null oauth
		// code from this.
		String oauthcode = FileUtils.getLastestSocial(LoginActivity.this,
				"token") == null ? "" : FileUtils.getLastestSocial(
				LoginActivity.this, "token");
		
		String socialID = FileUtils.getsocialID(LoginActivity.this);

		// Saved under MTO_TRACKING_UID and MTO_TRACKING_SOCIALTYPE before any network call, so
		// they hold the latest login even if later steps fail.
		FileUtils.set(LoginActivity.this, uID, "MTO_TRACKING_UID");
		FileUtils.set(LoginActivity.this, type, "MTO_TRACKING_SOCIALTYPE");

		try {

			LogIUtils.sendLog(uID, type, this, false);
		} catch (Exception e) {
			System.out.println("Error in sendlog:" + e.getMessage());
		}

		System.out.println("onSucessful....");

		// store the session under a key derived from the user id, both shifted by 256
		char[] sessionChars = sessionID.toCharArray();
		// Each char is raised by 256. Example: '1' (0x31) becomes U+0131, so the stored key and
		// value differ from the plain user id and session id.
		for (int i = 0; i < sessionChars.length; i++) {
			sessionChars[i] = (char) (sessionChars[i] + 256);
		}

		char[] uidChars = uID.toCharArray();
		for (int i = 0; i < uidChars.length; i++) {
			uidChars[i] = (char) (uidChars[i] + 256);
		}

		// If the first write reports failure, the same write is tried once more and its result is
		// ignored.
		if (!FileUtils.set(LoginActivity.this, new String(sessionChars),
				new String(uidChars))) {
			FileUtils.set(LoginActivity.this, new String(sessionChars),
					new String(uidChars));
		}

		// Marks this channel code with "1".
		FileUtils.set(LoginActivity.this, "1", type);
		/** Post tracking **/

		WebView webView = new WebView(LoginActivity.this);

		webView.setWebViewClient(new WebViewClient() {

			String lastFailingUrl;

			// Example: ERROR_CONNECT on one URL gives retryCount 1 through 5, each with a reload;
			// the sixth error in a row on that URL gives up, and a new URL resets the count to 1.
			int MAX_RETRIES = 5;

			int retryCount;

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Only this error is retried, up to MAX_RETRIES
				// reloads of the same URL.
				if (errorCode == WebViewClient.ERROR_CONNECT) {

					if (lastFailingUrl != null && lastFailingUrl.equals(failingUrl)) {
						retryCount++;
					} else {
						retryCount = 1;
					}

					if (retryCount <= MAX_RETRIES) {
						System.out.println("onReceivedError --> reload");
						view.reload();
					} else {
						System.out.println("Too many reload attempts. "
								+ "Giving up.");
					}

				}

				// Recorded for every error code, so a different error between two connect errors
				// on the same URL does not reset the count.
				lastFailingUrl = failingUrl;

			}

		});

		try {
			// Form body posted to Constants.getURL with the install id, package name and user id;
			// the WebView is only used to send the POST and is never shown.
			String postData = "do=Tracking.submitTracking&firstInstallTime="
					+ M6_Installation.id(LoginActivity.this) + "&package="
					+ getApplicationInfo().packageName + "&userID=" + uID;

			byte[] data = EncodingUtils.getBytes(postData, "BASE64");

			webView.postUrl(Constants.getURL(LoginActivity.this), data);

		} catch (Exception e) {
			M6_Installation.id(LoginActivity.this);

		}
		/**
		 * Appsflyer tracking
		 */

		AppsFlyerLib.getInstance().trackAppLaunch(LoginActivity.this);

		Map<String, Object> tracking = new HashMap<String, Object>();

		tracking.put("registration", Constants.GAMEID(LoginActivity.this));

		AppsFlyerLib.getInstance().trackEvent(LoginActivity.this,
				"registration", tracking);
		AppsFlyerLib.getInstance().startTracking(getApplication(),
				"registration");

		// Asks the server, with a 5 second timeout, whether to show the promotion popup; the login
		// finishes in every response branch.
		RequestParams params = new RequestParams();
		params.put("do", "Popup.show");
		params.put("os", "android");
		params.put("userID", uID);
		params.put("package", getPackageName());

		/** Payment popup in login event **/

		M6_HTTPModel.doPostWithTimeOut(5, Constants.getURL(LoginActivity.this),
				params, new M6_HTTPListener() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseData) {

						String body = new String(responseData);

						try {

							/** Count guest logins */

							if (type.equalsIgnoreCase("GU_ZL")) {
								int counter = 0;
								if (FileUtils.checkKeyExist(LoginActivity.this,
										"counter")) {

									counter = Integer.parseInt(FileUtils.get(
											LoginActivity.this, "counter")) + 1;

									FileUtils.set(LoginActivity.this,
											counter + "", "counter");

								} else {

									counter = 1;
									FileUtils.set(LoginActivity.this, counter + "",
											"counter");
								}

							}

							JSONObject json = new JSONObject(body);
							String show = json.getString("show");
							final String notify = json
									.getString("notify");

							// Only the exact text "true" shows the popup; then observers are
							// notified only when the popup calls onCancel.
							if (show.equals("true")) {

								promotionListener = new M6_PromotionListener() {

									@Override
									public void onCancel() {

										// The FB code passes the saved Facebook data and social
										// id, GU_ZL passes null for both, and any other code
										// passes only the social id.
										for (M6_LoginManager.OnLoginListener listener : M6_LoginManager.observers) {
											if (type
													.equalsIgnoreCase("FB")) {
												listener.onLoginSuccessful(
														uID,
														uName,
														sessionID,
														type,
														FileUtils
																.getFbData(getApplicationContext()),
														oauthcode,
														socialID);
											} else if (type
													.equalsIgnoreCase("GU_ZL")) {

												listener.onLoginSuccessful(
														uID, uName,
														sessionID,
														type, null,
														oauthcode, null);

											} else {

												listener.onLoginSuccessful(
														uID, uName,
														sessionID,
														type, null,
														oauthcode,
														socialID);

											}
										}

										try {
											promotionListener = null;
											LoginActivity.this.finish();
										} catch (Exception e) {

										}

									}
								};

								System.out.println("Gọi hàm:");

								GrossPromotion.show(LoginActivity.this, notify);

							} else {

								// Same three-way choice of observer arguments as in onCancel, but
								// run at once because no popup is shown.
								for (M6_LoginManager.OnLoginListener listener : M6_LoginManager.observers) {
									if (type.equalsIgnoreCase("FB")) {
										listener.onLoginSuccessful(uID,
												uName, sessionID,
												type, FileUtils
														.getFbData(getApplicationContext()),
												oauthcode, socialID);
									} else if (type
											.equalsIgnoreCase("GU_ZL")) {

										listener.onLoginSuccessful(uID,
												uName, sessionID,
												type, null, oauthcode, null);

									}

									else {
										listener.onLoginSuccessful(uID,
												uName, sessionID,
												type, null, oauthcode, socialID);
									}
								}
								LoginActivity.this.finish();

							}

						} catch (Exception e) {
							// Invalid JSON, missing "show" or "notify", or a bad stored counter
							// leads here; observers are still notified and the login still
							// finishes.
							System.out.println("Lỗi nè");

							for (M6_LoginManager.OnLoginListener listener : M6_LoginManager.observers) {
								if (type.equalsIgnoreCase("FB")) {
									listener.onLoginSuccessful(uID,
											uName, sessionID,
											type, FileUtils
													.getFbData(getApplicationContext()),
											oauthcode, socialID);
								} else if (type.equalsIgnoreCase("GU_ZL")) {

									listener.onLoginSuccessful(uID,
											uName, sessionID, type,
											null, oauthcode, null);

								}

								else {
									listener.onLoginSuccessful(uID,
											uName, sessionID, type,
											null, oauthcode, socialID);
								}
							}

							LoginActivity.this.finish();

							// Written after finish(), which only asks the activity to close, so
							// this storage write still runs.
							FileUtils.set(LoginActivity.this, "false",
									"pmShow");

						} // end catch

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorData, Throwable throwable) {

						// Network or timeout failure of the popup request does not fail the login;
						// observers get the same arguments as in the success branches.
						for (M6_LoginManager.OnLoginListener listener : M6_LoginManager.observers) {
							if (type.equalsIgnoreCase("FB")) {
								listener.onLoginSuccessful(uID,
										uName, sessionID, type,
										FileUtils
												.getFbData(getApplicationContext()),
										oauthcode, socialID);
							} else if (type.equalsIgnoreCase("GU_ZL")) {

								listener.onLoginSuccessful(uID, uName,
										sessionID, type, null, oauthcode,
										null);

							} else {
								listener.onLoginSuccessful(uID, uName,
										sessionID, type, null, oauthcode,
										socialID);
							}
						}

						LoginActivity.this.finish();

					}

				});

	}

	/**
	 * type must be a short code such as "GU_ZL"; the result comes back through listener on the
	 * HTTP callback, not as a return value.
	 */
	private void requestSession(final String type, final String userID,
			String oauthcode, final M6_GuestLoginListener listener) {

		RequestParams params = new RequestParams();

		// Milliseconds since the epoch, sent as-is and also passed first, with userID and type, to
		// nH.resolveStrings to build sig.
		String timestamp = Long.toString((new Date()).getTime());

		params.put("timestamp", timestamp);
		params.put("sig",
				nH.resolveStrings(new String[] { timestamp, userID, type }));

		params.put("userID", userID);
		params.put("sessionID", "");
		params.put("type", type);
		params.put("device_id",
				DevicesIDUtils.getUniquePsuedoID(LoginActivity.this));
		params.put("oauthcode", oauthcode);
		params.put("do", ACTION_SEND_USERID);

		M6_HTTPModel.doPost(Constants.getURL(LoginActivity.this), params,
				new M6_HTTPListener() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseData) {

						String body = new String(responseData);
						try {

							JSONObject json = new JSONObject(body);

							int returnCode = Integer.parseInt(json
									.getString("returnCode"));

							// Only returnCode 1 counts as success; any other value goes to onError
							// with the server's own code and message.
							if (returnCode == 1) {

								// get userID
								String jsonData = json.getString("data");
								json = new JSONObject(jsonData);

								// The server's userID may carry a suffix after a dash: "123-abc"
								// becomes "123".
								String userID = json.getString("userID")
										.split("-")[0];

								char[] userSessionChars = (json.getString("userID")
										+ "-" + json
										.getString("sessionID"))
										.toCharArray();
								for (int i = 0; i < userSessionChars.length; i++) {
									userSessionChars[i] = (char) (userSessionChars[i] + 100);
								}

								listener.onResult(userID, "",
										json.getString("sessionID"), 0);
							} else {

								listener.onError(json
										.getString("returnCode"), json
										.getString("message"));

							}
						} catch (Exception e) {
							e.printStackTrace();
							// A malformed body, missing fields or a non-numeric returnCode are all
							// reported as code "-3".
							listener.onError("-3", "Lỗi dữ liệu");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorData, Throwable throwable) {

						// The HTTP status code becomes the error code shown in the failure dialog.
						listener.onError(statusCode + "", "Lỗi kết nối mạng");

					}

				});

	}

	/**
	 * Writes to the preferences file named by Constants.SOCIAL_LOGIN; commit writes synchronously
	 * and its result is not checked, and true is returned unless an exception is thrown.
	 */
	private boolean storeLastestSocial(Context context, String accType,
			String token, String userId, String channel) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					Constants.SOCIAL_LOGIN(LoginActivity.this),
					Context.MODE_PRIVATE).edit();

			editor.putString("accType", accType);
			editor.putString("token", token);
			editor.putString("userId", userId);
			editor.putString("channel", channel);
			editor.commit();
			return true;
		} catch (Exception e) {

			return false;
		}

	}

	private void cleanChannelLogin(String channel) {
		FileUtils.remove(LoginActivity.this, channel);
	}

	/**
	 * ExpireTime actually stores the time of storing in seconds; onGetOAuthComplete treats an
	 * entry as stale once it is 86400 seconds old.
	 */
	private void storeChannelLogin(String uID, String sessionID, String type) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("UserID", uID);
			jsonObj.put("SessionID", sessionID);
			long time = System.currentTimeMillis() / 1000;
			jsonObj.put("ExpireTime", time);
			// Stored under the SDK channel name, the same key cleanChannelLogin removes and
			// checkKeyExist tests.
			FileUtils.set(LoginActivity.this, jsonObj.toString(), type);
		} catch (Exception e) {

		}
	}

	private void onFailed() {
		Intent data = new Intent();
		setResult(RESULT_CANCELED, data);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = new LoadingDialog(LoginActivity.this, false, false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zalo_login_activity);
		// The result starts as RESULT_CANCELED; nothing shown here sets another result.
		setResult(RESULT_CANCELED);
		mapString.put("ZL", "Zalo");
		mapString.put("FB", "Facebook");
		mapString.put("ZM", "ZingMe");
		mapString.put("GG", "Google");
		mapString.put("GU_ZL", "Guest");

		// Keys are the channel names the SDK passes as type; every code here also has a mapNumber
		// entry, which checkloginchannel needs.
		mapZaloLogin.put("ZALO", "ZL");
		mapZaloLogin.put("GOOGLE", "GG");
		mapZaloLogin.put("FACEBOOK", "FB");
		mapZaloLogin.put("ZINGME", "ZM");
		mapZaloLogin.put("GUEST", "GU_ZL");

		mapNumber.put("GU", 1);
		mapNumber.put("FB", 2);
		mapNumber.put("ZL", 3);
		mapNumber.put("ZM", 4);
		mapNumber.put("GG", 5);
		mapNumber.put("GU_ZL", 6);

		try {

			// The same listener instance is reused when error -1004 restarts authentication.
			listener = new LoginListener(this, "", "", "");
			loginForm = findViewById(R.id.login_form_1);// zalo
			loginForm.setZaloLoginVia(LoginVia.APP_OR_WEB);
			loginForm.setOAuthCompleteListener(listener);

			// request permission collect user data behavior
			ZingAnalyticsManager.getInstance().requestPermission(this);

			loginForm
					.setOnShowProtectGuestAccountListener(new LoginForm.ShowProtectGuestAccountListener() {
						@Override
						public boolean onShowProtectGuestAccount(int version,
								int currentCountAccountGuest,
								Date currentLatestLoginAccount) {
							// Threshold defaults to 1 and is replaced by the stored counter when
							// readable. Example: counter "3" and version 2 gives false, so no
							// protection popup; version 3 gives true.
							int threshold = 1;
							boolean shouldPopupProtection = true;
							if (FileUtils.checkKeyExist(LoginActivity.this,
									BAN)) {
								try {
									JSONObject ban = new JSONObject(
											FileUtils.get(LoginActivity.this,
													BAN));

									System.out.println("Get counter"
											+ ban);

									threshold = Integer.parseInt(ban
											.getString("counter"));

								} catch (Exception e) {

									System.out.println("Get counter: "
											+ e.getMessage());
								}
							}

							if (version >= threshold) {

								shouldPopupProtection = true;
							} else {

								shouldPopupProtection = false;

							}

							return shouldPopupProtection;

						}
					});

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Set after the content view is created; the window is already titleless from the earlier
		// requestWindowFeature call.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		try {
			// Both ids come from LogIUtils.retrieveKey; any failure, such as a missing key, is
			// ignored so login can still proceed.
			AdWordsConversionReporter.reportWithConversionId(
					getApplicationContext(),
					LogIUtils.retrieveKey(getApplicationContext(),
							"conversion_id"), LogIUtils.retrieveKey(
							getApplicationContext(), "mto_label"), "0", true);
		} catch (Exception e) {

		}

	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result of the permission request made in onCreate to the analytics manager.
        ZingAnalyticsManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onResume() {

		super.onResume();

		// Hides a loading dialog left showing when the user returns, e.g. from a login flow the
		// SDK opened.
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is consumed so the login screen cannot be dismissed
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
