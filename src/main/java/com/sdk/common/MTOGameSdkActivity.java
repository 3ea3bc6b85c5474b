/*
 * Wraps the game's login SDK (PASS, GTLoginManager) for login, logout, Facebook photo sharing,
 * customer support and Firebase analytics. Outcomes go to native code through JniCallback, or to a
 * share callback. The constructor stores the activity in static fields and initialises the SDK.
 * The static methods share, firebaseEvent and loadBitmap's caller depend on those fields, so an
 * instance must be built first. Login and logout results are posted with runOnUiThread, so native
 * code receives them on the UI thread whichever thread the SDK called back on.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.android.m6.guestlogin.M6_LoginManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import vng.com.gtsdk.GTLoginManager;
import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.analytic.GTAnalytics;
import vng.com.gtsdk.core.customersupport.CustomerSupportListener;
import vng.com.gtsdk.core.login.adapter.LoginListener;
import vng.com.gtsdk.core.model.CustomerSupportInfo;
import vng.com.gtsdk.core.model.UserInfo;
import vng.com.gtsdk.core.social.SocialListener;
import vng.com.gtsdk.gtfacebookkit.social.GTFacebookSocial;
import vng.com.sdk.PASS;
import vng.com.sdk.core.interfaces.InitListener;

public class MTOGameSdkActivity extends BaseActivity {
	private static boolean game_startup_bool = false;
	private static Context _context = null;
	private String TAG = "mMTOGameSdkActivity";
	/**
	 * Static guard, so initialisation runs once per process even when several instances are
	 * created.
	 */
	private static boolean m_initSuccess = false;
	private static Activity ac = null;
	private static String m_sdkLoginType = "";
	
	private boolean firstLoginZalo = false;

	public MTOGameSdkActivity(Activity activity) {
		ac = activity;
		_context = ac;
		initSdk();
	}

	@Override
	public void getFaceBookListAsyn(int appTag) {
		super.getFaceBookListAsyn(appTag);
	}

	
	@Override
	public void initSdk() {
		Log.i(TAG, "initSdk.");
		if (m_initSuccess)
			return;
		try {
			ArrayList<String> facebookPermissions = new ArrayList<String>();
			// An empty permission list is passed for Facebook. m_initSuccess is set as soon as
			// init returns, so later initSdk calls return early even if onFail is called
			// afterwards.
			PASS.init(ac, facebookPermissions, new InitListener() {
				@Override
				public void onComplete() {
					Log.i(TAG, "initSdk onComplete.");
				}

				@Override
				public void onFail(int type, String message) {
					Log.i(TAG, "initSdk onFail.");
				}
			});
			m_initSuccess = true;
		} catch (Exception e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
	}

	public void onComplete(long userId, String token) {
	}

	public void onLoginFailed(int code, String message) {
	}

	public void onCancel() {
	}

	@Override
	public void logout() {
		try {
			// Success is reported to native code right after logout is called, without waiting for
			// a result; only an exception from logout skips the report.
			GTLoginManager.logout(ac);
			ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JniCallback.nativeLogoutSdkCallback(true);
				}
			});

		} catch (Exception e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
	}

	@Override
	public void login(int loginTypeFromLogin) {
		try {
			  // loginTypeFromLogin is not used, because autoLogin decides the login itself. Each
			  // of its callbacks reports to native code on the UI thread.
			  GTLoginManager.autoLogin(ac, new LoginListener() {
			  @Override
			  public void onSuccess(UserInfo userInfo) {
			   Log.i(TAG, "autoLogin LoginListener onSuccess.");
			   String userID = userInfo.userId;
			   // check if sessionId is null then pass oauthen.
			   String oauthcode = userInfo.sessionId != null ? userInfo.sessionId: userInfo.oauthen;
			   String loginType = userInfo.loginTypeStr();
			    
			   // A missing socialId or displayName becomes an empty string, so the native call
			   // does not receive null for these two.
			   String socialId = userInfo.socialId == null ? "" : userInfo.socialId;
			   if(userInfo.socialId == null)
				   Log.i(TAG, "socialID = null.");
			    
			   String userName = userInfo.displayName == null ? "":userInfo.displayName;

			   ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JniCallback.nativeLoginCallback(true, userID, userName, oauthcode, loginType, socialId);
				}
            });
				}

			   @Override
			   public void onFail(Error error) {
				   Log.i(TAG, "autoLogin LoginListener onFail.");
				   ac.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Failure is reported with five empty strings.
						JniCallback.nativeLoginCallback(false, "", "", "", "", "");
					}
				   });
			   }
			  });
		} catch (Exception e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
	}

	/**
	 * m_sdkLoginType is private and not reassigned in this class, so this returns its initial
	 * value; TrackManager sends it as af_content_type.
	 */
	public static String getSdkLoginType() {
		return m_sdkLoginType;
	}

	@Override
	public void sharing(SDKSharingVO sharingVO) {
		// Shares with a null callback, so the outcome is only logged.
		share(sharingVO._name, sharingVO._caption, sharingVO._description,
				sharingVO._picture, sharingVO._link, null);
	}

	@Override
	public void inviteFriends(SDKSharingVO sharingVO) {
		inviteFriends(sharingVO._friendID, sharingVO._link);
	}

	private void inviteFriends(int type, String content) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void enterUserCenter() {
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both handlers; neither call is filtered by request code.
		M6_LoginManager.getActive().onActivityResult(ac, requestCode, resultCode, data);
		GTFacebookSocial.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
	}

	/**
	 * Reads the image file at path and decodes it. Returns null if the file cannot be read or the
	 * data is not an image that BitmapFactory can decode.
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		context.getAssets();

		try {
			// Get path image to file
			File imageName = new File(path);
			// try-with-resources closes the stream both on return and on failure.
			try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(
					imageName))) {
				return BitmapFactory.decodeStream(bufferedInputStream);
			}
		} catch (IOException e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
		return null;
	}

	public static void share(String gameName, String caption,
			String description, String picture, String link, final ICallllBack ic) {
		// The callback is kept in a static field, so a second share that starts before the first
		// finishes replaces the callback the first share reports to.
		icallback = ic;
		Bitmap bitmap = loadBitmap(_context, picture);
		if(bitmap == null)
		{
			Log.i("mMTOGameSdkActivity","bitmap==null");
		}
		// A null bitmap is still passed on. The listener reports "0" on success and "-2" on both
		// failure and cancel.
		GTFacebookSocial.sharePhoto(ac, bitmap, "Gunny Mobi",
				new SocialListener<Object>() {
					@Override
					public void onSuccess(Object o) {
						Log.i("mMTOGameSdkActivity", "share onSuccess");
						if(icallback != null) {
							Log.i("mMTOGameSdkActivity", "use icallback 0");
							icallback.onCallBack("0");
						}
					}

					@Override
					public void onFail(String err) {
						Log.i("mMTOGameSdkActivity", "share onFail");
						if(icallback != null) {
							Log.i("share", "onFail icallback -2");
							icallback.onCallBack("-2");
						}
					}

					@Override
					public void onCancel() {
						Log.i("mMTOGameSdkActivity", "share onCancel");
						if(icallback != null) {
							Log.i("share", "onCancel icallback -2");
							icallback.onCallBack("-2");
						}
					}
				});
	}
	
	private static ICallllBack icallback;

	public void createFloatButton() {
	}
	
	@Override
	public void showFloatButton(int xpos, int ypos, boolean isShowFloatButton) {
	}

	public void customerSupport(final String exp, final String roleName, final String level, 
			final String guild, final String content, final String serverID, final String serverName) {

		try {			

			// The support info is built and shown on the UI thread; only role name, level, guild,
			// server id and content are set on it.
			ac.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					CustomerSupportInfo info = new CustomerSupportInfo();
					info.setRoleName(roleName);
					info.setLevel(level);
					info.setGuild(guild);
					info.setServerId(serverID);
					info.setContent(content);

					GTSDK.showCustomerSuppport(ac, info, new CustomerSupportListener() {

						@Override
						public void onError(Error err) {
							Log.i(TAG, "showCustomerSuppport onError");
						}

						@Override
						public void onComplete() {
							Log.i(TAG, "showCustomerSuppport onComplete");
						}
					});
				}
			});
		} catch(Exception e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
	}
	
	/**
	 * gaData is a flat JSON object: the eventType value names the event, and every other key
	 * becomes a string parameter, with the device_info value replaced by getDevice_Info(). For
	 * example, {"eventType":"login","lv":"5"} sends event login with lv=5. A parse error is
	 * logged, and the event is sent only if eventType was read before the error.
	 */
	public static void firebaseEvent(String gaData) {		

		try {
			Bundle param = new Bundle();
			Boolean status = false;
			String event = null;

				try {
					JSONObject jObject = new JSONObject(gaData);
					Iterator<String> keys = jObject.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						String value = jObject.getString(key);
						if (key.equals("eventType")) {
							event = value;
						} else {
							if (key.equals("device_info"))
								param.putString(key, getDevice_Info());
							else
								param.putString(key, value);
						}
					}

				} catch (Exception e) {
					Log.i("mMTOGameSdkActivity__", e.getMessage());
				}
			
			if (event == null) {
				return;
			}

			// game_startup is only reported once per process
			if (event.equals("game_startup")) {
				if (game_startup_bool) {
					return;
				}
				game_startup_bool = true;
			}
			// Needs _context from the constructor; any exception here is logged and the event is
			// dropped.
			GTAnalytics.sendEvent(_context).firebaseCustomEvent(event, param);
		} catch (Exception e) {
			Log.i("mMTOGameSdkActivity__", e.getMessage());
		}
	}

	public static void doSubmitAppData(final String strJson) {
	}
	
}
