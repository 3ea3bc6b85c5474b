/*
 * Drives a game login SDK from one shared static state: init records the activity, environment and
 * push sender id, then mainLogin fetches a bootstrap document whose notify and ban parts are
 * cached locally, shows a notice if asked, blocks banned installs with a download dialog, and
 * otherwise either revalidates the last stored Zalo OAuth code or opens the login form. Every
 * successful path ends in onSucessful, which stores and reports the session and then notifies the
 * registered OnLoginListener observers, sometimes only after a promotion popup. The same class
 * places an expandable event button over the game screen, wraps Facebook friend, profile, invite
 * and share calls through static callback fields, and relays lifecycle and activity results. The
 * no-argument mainLogin and the Zalo paths read the static act field, which init or
 * mainLogin(Activity, int) must have set first.
 */
package com.android.m6.guestlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.DownloadDialog;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.M6_ErrorCode;
import com.android.m6.guestlogin.helper.NotifyDialog;
import com.android.m6.guestlogin.listener.M6_CancelListener;
import com.android.m6.guestlogin.listener.M6_FBFriendListCompleted;
import com.android.m6.guestlogin.listener.M6_FBInviteTaskCompleted;
import com.android.m6.guestlogin.listener.M6_FBProfileCompleted;
import com.android.m6.guestlogin.listener.M6_FBShareTaskCompleted;
import com.android.m6.guestlogin.listener.M6_FBTaskCompleted;
import com.android.m6.guestlogin.listener.M6_GuestLoginListener;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.listener.M6_PromotionListener;
import com.android.m6.guestlogin.listener.M6_TaskCompleted;
import com.android.m6.guestlogin.listener.M6_ZaloLoginCompleted;
import com.android.m6.guestlogin.listener.M6_ZaloTaskCompleted;
import com.android.m6.guestlogin.model.Item;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.model.M6_Installation;
import com.android.m6.guestlogin.ui.CustomerSupport;
import com.android.m6.guestlogin.ui.GrossPromotion;
import com.android.m6.guestlogin.ui.LoginActivity;
import com.android.m6.guestlogin.utils.Debug;
import com.android.m6.guestlogin.utils.FileUtils;
import com.android.m6.guestlogin.utils.LogIUtils;
import com.android.m6.guestlogin.utils.ShareReference;
import com.android.m6.guestlogin.utils.Utilities;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.karumi.expandableselector.ExpandableItem;
import com.karumi.expandableselector.ExpandableSelector;
import com.karumi.expandableselector.ExpandableSelectorListener;
import com.karumi.expandableselector.OnExpandableItemClickListener;
import com.loopj.android.http.RequestParams;
import com.quadeno.mb.sdk.R;
import com.ralravel.zalo.devicetrackingsdk.ZingAnalyticsManager;
import com.ralravel.zalo.zalosdk.common.Utils;
import com.ralravel.zalo.zalosdk.core.log.Log;
import com.ralravel.zalo.zalosdk.oauth.OAuthCompleteListener;
import com.ralravel.zalo.zalosdk.oauth.OauthResponse;
import com.ralravel.zalo.zalosdk.oauth.ValidateOAuthCodeCallback;
import com.ralravel.zalo.zalosdk.oauth.ZaloSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.quadeno.eventbutton.Globals;

/**
 * Acts as a singleton created by init; most fields are static, so every instance method reads and
 * writes the same act, loading dialog and callback hooks.
 */
public class M6_LoginManager {
	/**
	 * Receives a single onComplete from Logout after the stored channel has been cleared; it is
	 * not called when Logout throws before reaching it.
	 */
	public interface M6_LogoutListener{
		void onComplete();
	}
	/**
	 * An interface for observable in Observe-Pattern.
	 * it is responsible for managing the object need to create when service (LoginManager) notify result.
	 * */
	
	public interface OnLoginListener{
		/**
		 * a interface method for send login result back
		 * */
		void onLoginSuccessful(String userID, String userName, String sessionID,String socialType, JSONObject data, String oauthCode, String socialID);
		void onLoginFailed(int errorCode , String message);
	}
	
	/**
	 * Joins the ZaloSDK version with the literal SDK build label; it is sent as sdk_version in the
	 * bootstrap request and printed by init and mainLogin.
	 */
	public static final String VERSION=ZaloSDK.Instance.getVersion()+"_"+"1.3.5-IABOnly-K"+"_"+"161108";
	
	/**
	 * Stored by the first init call in mEnv and returned by getEnvironment; nothing in this class
	 * branches on it.
	 */
	public static final int DEVELOPMENT_ENVIRONMENT=0, PRODUCTION_ENVIRONMENT=1;
	
	/**
	 * Login types accepted by mainLogin and switched on in checkBan; 1 and 2 revalidate the last
	 * stored channel, while a value without a case, including DEFAULT_SHOWLOGIN, opens the login
	 * form.
	 */
	public static final int DEFAULT_CHANNEL=1;
	public static final int DEFAULT_ZALO_CHANNEL=2, DEFAULT_ZINGID_CHANNEL=3;
	public static final int DEFAULT_FACEBOOK_CHANNEL=4;
	public static final int DEFAULT_GOOGLE_CHANNEL=5;
	/**
	 * Shares the value 4 with DEFAULT_FACEBOOK_CHANNEL, so a login type of 4 lands in the checkBan
	 * case that does nothing, after which only the loading dialog is dismissed.
	 */
	public static final int DEFAULT_GUESS_CHANNEL=4;
	/**
	 * Login type that shows the login form
	 */
	public static final int DEFAULT_SHOWLOGIN=0;
	
	// Positions of the event button
	public static final int TOP_LEFT=1;
	public static final int TOP_CENTER=2;
	public static final int TOP_RIGHT=3;
	public static final int RIGHT_CENTER=4;
	public static final int BOTTOM_RIGHT=5;
	public static final int BOTTOM_CENTER=6;
	public static final int BOTTOM_LEFT=7;
	public static final int LEFT_CENTER=8;
	
	/**
	 * Prefix for the per-position keys under which the last seen timestamp of each event button is
	 * stored, for example button_2 for list position 2.
	 */
	private static final String EVENT_BUTTON="button_";
	private static final String ZALO = "ZL";
	private static final String FACEBOOK="FB";
	/**
	 * Social type codes stored with sessions and passed to observers; GUEST is the code that
	 * triggers the guest counter and protect-account checks.
	 */
	private static final String GUEST="GU_ZL";
	private static final String GOOGLE="GG";
	private static final String ZINGME="ZM";
	private static final String GU_c = "GU_c";
	/**
	 * Storage keys for the cached ban and notify JSON; checkNotification treats the cache as
	 * usable only when both keys exist, and cleanBootstrap removes them together.
	 */
	private static final String BAN="4450544b2e42414e";
	private static final String NOTIFY="4450544b2e4e4f54494659";
	/**
	 * Written under the GU_c key when checkBan cannot read the fields of the ban record.
	 */
	private static final String GU_COUNTER_POLICY="4";
	private static final String AgeValidation="mto_AgeValidation";
	
	
	/**
	 * Maps provider names to the social type codes and codes to small numbers; both are filled on
	 * every init call, and put replaces any earlier entry for the same key.
	 */
	private static HashMap<String, String>mapZaloLogin=new HashMap<String, String>();
	private static HashMap<String, Integer>mapNumber=new HashMap<String, Integer>();
	/**
	 * Set only by mainLogin(Activity, int), together with act.
	 */
	private static Activity activity=null;
	public static final int REQUEST_CODE_LOGIN=1991;
	
	private static final String classname="M6_LoginManager";
	
	private static  String senderId="";
	static GoogleCloudMessaging gcm;
	private static final String zaloPackageName = "com.ralravel.zalo";
	/**
	 * Tick interval in milliseconds; after init it is either 0, when the stored policy is missing
	 * or not a number, or at least 120000, which is what the lifecycle methods test.
	 */
	private static int networkCheckInterval=0;
	private static int mEnv;
	/**
	 * One shared loading dialog; each flow step creates a new one only when this is null or not
	 * showing, so a single dialog spans the chain from checkNotification to onSucessful.
	 */
	private static LoadingDialog loading = null;
	/**
	 * Singleton instance; the first init creates it and later calls reuse it.
	 */
	private static M6_LoginManager mLoginManager;
	/**
	 * Activity used by nearly every flow step; init sets it only on the first call, while
	 * mainLogin(Activity, int) replaces it every time.
	 */
	private static Activity act;
	
	private static boolean showButton=false;
	private static boolean redDot = false;
	private static String urlButton = "";
	private static ExpandableSelector buttonSelector;
	private ArrayList<Item> eventButtons;
	
	/**
	 * Static list of login observers shared by all instances; every success path loops over it,
	 * and a listener added twice is notified twice.
	 */
	public static ArrayList<OnLoginListener> observers = new ArrayList<OnLoginListener>();
	CallbackManager callbackManager;
	
	/**
	 * Returns null until init has run.
	 */
	public static M6_LoginManager getActive(){
		
		return mLoginManager;
	}
	
	/**
	 * Created in init and started or cancelled by onResume and onPause; its callbacks only print.
	 */
	private static CountDownTimer networkCheckTimer;
	
	/**
	 * Runs setup that repeats on every call and setup that runs only the first time. The repeated
	 * part copies the age-validation value, fills the code maps, clears the tracking keys, stores
	 * the game version, reports a deep-link open, parses the assets configuration and gives device
	 * ids to AppsFlyer; the first-call part fixes act and env, reads the push sender id, registers
	 * for push and builds the network-check timer. Each try block stops at its first exception, so
	 * a throw in the first block also skips the map setup.
	 */
	public static  M6_LoginManager init(final Activity act, final int env, final String version){
		try {
			FileUtils.set(act, LogIUtils.retrieveKey(act, AgeValidation), Constants.AGE_VALIDATION);
			mapZaloLogin.put("ZALO", ZALO);
			mapZaloLogin.put("GOOGLE", GOOGLE);
			mapZaloLogin.put("FACEBOOK", FACEBOOK);
			mapZaloLogin.put("ZINGME", ZINGME);
			mapZaloLogin.put("GUEST", GUEST);
			
			mapNumber.put("GU", 1);
			mapNumber.put("FB", 2);
			mapNumber.put("ZL", 3);
			mapNumber.put("ZM", 4);
			mapNumber.put("GG", 5);
			mapNumber.put("GU_ZL", 6);
			
			Globals.getInstance().setData(act);
			System.out.println("Appsflyer version: "+ AppsFlyerLib.SDK_BUILD_NUMBER);
			System.out.println("SDK Version: "+VERSION);
			
			// Clears the tracking uid and social type so a launch starts with no logged-in user
			// recorded; onSucessful writes them again after a login.
			FileUtils.set(act, null, "MTO_TRACKING_UID");
			FileUtils.set(act, null, "MTO_TRACKING_SOCIALTYPE");
			
			ShareReference.set(act, version, Constants.GAME_VERSION);
			SendAppLink(act);
		}catch (Exception e) {
			Debug.println("Error occured in get mto_agevalidation value");
		}
		try
		{
			// A missing configuration file is reported on screen but does not stop init; mainLogin
			// shows the same message later when it finds no GAMEID stored.
			Utilities.parse(act, act.getAssets().open("VNGConfiguration.ref"));
		} catch (FileNotFoundException e) {
			Debug.showErrorMgs(act, "[VNGConfiguration.ref] file not found in [assets] folder.");
		}catch (IOException e) {
			e.printStackTrace();
		} 
		try
		{
			// Any failure while reading the Android ID or IMEI, or passing them to AppsFlyer, only
			// prints a message.
			String androidId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
	        AppsFlyerLib.getInstance().setImeiData(Utilities.getIMEI(act));
	        AppsFlyerLib.getInstance().setAndroidIdData(androidId);
		}
		catch (Exception e) {
			System.out.println("ERROR IN GET ANDROID ID & IMEI: " + e.getMessage());
		}
		// Everything in this block runs once per process because mLoginManager stays set; a second
		// init with another activity or env keeps the first values.
		if(mLoginManager==null){
			mLoginManager=new M6_LoginManager();
			
			M6_LoginManager.act=act;
			M6_LoginManager.mEnv=env;
			
			// The sender id must be read before getRegId, which registers with it on a background
			// thread.
			senderId= LogIUtils.retrieveKey(act, "sender_id");
			try{
				getRegId();
			}catch (Exception e) {
				
			}
			LogIUtils.sendDeviceToken(act);
			try {
				// Worked values: a stored policy of 60000 is raised to 300000, 180000 is kept, and
				// a missing or non-numeric value makes parseInt throw NumberFormatException,
				// leaving 0 so the lifecycle methods never touch the timer.
				networkCheckInterval=Integer.parseInt(FileUtils.getSes(act, LogIUtils.INTERNAL_CHECK_NETWORK_CONNECTION_POLICY_STR));
				if(networkCheckInterval<120000){
					networkCheckInterval=300000;
				}
			} catch (NumberFormatException e) {
				networkCheckInterval=0;
			}
			
			// A countdown of Long.MAX_VALUE never finishes in practice and ticks every
			// networkCheckInterval ms; it is started and at once cancelled, so it only runs
			// between onResume and onPause.
			networkCheckTimer=new CountDownTimer(Long.MAX_VALUE, networkCheckInterval) {

			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
			         System.out.println("finished");
			     }
			  }.start();
			  networkCheckTimer.cancel();
			  
			// A sender id that is null, empty or the text null counts as unset: AppsFlyer gets no
			// project number and error -2001 is logged and shown as a warning.
			if(senderId!=null && !senderId.equals("") &&  !senderId.equals("null")){
				try
				{
					AppsFlyerLib.getInstance().setGCMProjectNumber(senderId);
				}catch (Exception e) {
					Log.e("AF uninstall gcm setting error: " + e.getMessage());
				}
			}else{
				Debug.error(M6_ErrorCode.getErrorMessage(-2001));
				Debug.showWarningMgs(act, M6_ErrorCode.getErrorMessage(-2001));
			}
		}
		// Reports an app open on every init call, not only the first.
		LogIUtils.sendLogOpenApp(act);
		return mLoginManager;
	}
	
	/**
	 * Fires a deeplink_open AppsFlyer event when the launching intent carries a URI whose scheme
	 * equals the package name, ignoring case. An intent with no data makes getScheme throw a
	 * NullPointerException, which the empty catch absorbs, so ordinary launches send nothing.
	 */
	private static void SendAppLink(Activity act) {
		try {

			Intent appLinkIntent = act.getIntent();
			Uri appLinkData = appLinkIntent.getData();
			String packageName = act.getApplicationContext().getPackageName();
			if(packageName.equalsIgnoreCase(appLinkData.getScheme())){
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("deeplink_open", Constants.GAMEID(act));
				AppsFlyerLib.getInstance().trackEvent(act, "deeplink_open", eventValue);
				AppsFlyerLib.getInstance().startTracking(act.getApplication(),"deeplink_open");
				System.out.println("Sending AF log with deeplink_open event!");
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * Registers with Google Cloud Messaging on a background thread using senderId and stores the
	 * token under GCM_ID; the gcm client is created lazily and kept for later calls, failures are
	 * only printed, and onPostExecute ignores the result string.
	 */
	public static void getRegId(){
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(act);
					}
					String regid = gcm.register(senderId);
					FileUtils.storeSes(act, regid, "GCM_ID");
					System.out.println("Got device token");
				} catch (Exception ex) {
					msg = "Error :" + ex.getMessage();
					System.out.println("GetDeviceToken: " + ex.getMessage());
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}
	
	/**
	 * Posts Bootstrap.show with os, package name and SDK version and hands the parsed JSON body to
	 * listener. On a network failure or a body that is not JSON it first clears both cached
	 * bootstrap keys and dismisses the loading dialog, so the next checkNotification takes the
	 * first-time path, then calls listener.onFailure.
	 */
	private void getBootstrap(final int logintype, final M6_TaskCompleted listener){
		String packageName = act.getApplicationContext().getPackageName();
		ShareReference.get(act, Constants.GAME_VERSION);
		RequestParams params = new RequestParams();
		params.put("do", "Bootstrap.show");
		params.put("os", "android");
		params.put("package", packageName);
		params.put("sdk_version", VERSION);
		M6_HTTPModel.doPost(Constants.getURL(act.getApplicationContext()), params, new M6_HTTPListener() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				System.out.println("CleanBootstap");
				cleanBootstrap();
				if(loading != null)
				{
					loading.dismiss();
				}
				listener.onFailure();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject result = new JSONObject(new String(responseBody));
					listener.onSuccess(result);
				} catch (JSONException e) {
					System.out.println("CleanBootstap");
					cleanBootstrap();
					if(loading != null)
					{
						loading.dismiss();
					}
					listener.onFailure();
				}
			}
		});
	}
	
	/**
	 * Removing both keys together keeps the rule checkNotification relies on: the cached path is
	 * taken only when notify and ban are both present.
	 */
	private void cleanBootstrap(){
		FileUtils.remove(act, BAN);
		FileUtils.remove(act, NOTIFY);
	}
	
	/**
	 * First step of the login flow. With both bootstrap parts cached it starts a background
	 * refresh and 1.5 seconds later looks at how old the cached notify data is; without a complete
	 * cache it fetches the bootstrap first and stores it. Both paths end in checkNotifyAtLocal,
	 * which reads only the local copy.
	 */
	private void checkNotification(final int logintype){
		System.out.println("Starting Notification");
		// Show loading dialog
		try{
			// Posted to the UI thread because dialogs must be shown there; the null-or-hidden test
			// keeps a second dialog from stacking over one already showing.
			act.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                	if (loading==null||!loading.isShowing()){
                	loading = new LoadingDialog(act, false, false);
                	loading.show();
                	}
                }
            }); 
		}
		catch (Exception ex)
		{
			System.out.println("Error: " + ex.getMessage());
		}
		if(FileUtils.checkKeyExist(act, NOTIFY) && FileUtils.checkKeyExist(act, BAN))
		{
			System.out.println("Run in cache");
			// Background refresh; on success it only rewrites notify and ban, leaving the decision
			// to the delayed check below.
			getBootstrap(logintype, new M6_TaskCompleted() {
					
				@Override
				public void onSuccess(JSONObject result) {
					try {
						JSONObject notify = new JSONObject(result.getString("notify"));
						long date = System.currentTimeMillis()/1000L;
						// Stamps the notify part with the download time in epoch seconds; the
						// delayed check measures cache age from this value.
						notify.put("CreatedDate",date);
						JSONObject ban = new JSONObject(result.getString("bann"));
						FileUtils.set(act, notify.toString(), NOTIFY);
						FileUtils.set(act, ban.toString(), BAN);
						
						System.out.println("Call API: done!");
					} catch (Exception e) {
						System.out.println("Error in getBootstrap: " + e.getMessage());
						if(loading != null && loading.isShowing())
						{
							loading.dismiss();
						}
					}
				}
				
				@Override
				public void onFailure() {
					System.out.println("CleanBootstap");
					cleanBootstrap();
					if(loading != null && loading.isShowing())
					{
						loading.dismiss();
					}
					Debug.showErrorMgs(act, "Network Error. Please try it again!");
				}
			});
			
			// Worked example: if the refresh stored CreatedDate 1000 and this runs at 1001, delta
			// is 1 and the fresh cache is used; if the refresh has not answered yet, CreatedDate
			// is from an earlier launch, delta exceeds 2 and a second bootstrap request is made
			// first. A JSONException leaves delta at 0, which counts as fresh.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					long delta =0;
					try {
						JSONObject myNotify = new JSONObject(FileUtils.get(act, NOTIFY));
						long now = System.currentTimeMillis()/1000L;
						long createdTime = Long.parseLong(myNotify.getString("CreatedDate"));
						delta = now - createdTime;
					} catch (JSONException e) {
						e.printStackTrace();
					}
							
					if(delta>2)
					{
						System.out.println("..........> 2s");
						// This request's onSuccess stores nothing; checkNotifyAtLocal then reads
						// whatever the earlier refresh has saved.
						getBootstrap(logintype, new M6_TaskCompleted() {
							
							@Override
							public void onSuccess(JSONObject result) {
								checkNotifyAtLocal(logintype);
							}
							
							@Override
							public void onFailure() {
								if(loading != null)
								{
									loading.dismiss();
								}
							}
						});
	            	}
					else{
						System.out.println("Get data in cache!");
						checkNotifyAtLocal(logintype);
					}
				}
			}, 1500);
		}	
		else{
			// No complete cache: the bootstrap must be fetched before anything can be shown, so
			// the flow waits on this request.
			System.out.println("At first: Get data to store in cache");
			// Show loading dialog
			try{
				act.runOnUiThread(new Runnable(){
	                @Override
	                public void run() {
	                	if (loading==null||!loading.isShowing()){
	                	loading = new LoadingDialog(act, false, false);
	                	loading.show();
	                	}
	                }
	            }); 
			}
			catch (Exception ex)
			{
				System.out.println("Error: " + ex.getMessage());
			}
				getBootstrap(logintype, new M6_TaskCompleted() {
					
					@Override
					public void onSuccess(JSONObject result) {
						try {
							JSONObject notify = new JSONObject(result.getString("notify"));
							long date = System.currentTimeMillis()/1000L;
							notify.put("CreatedDate",date);
							JSONObject ban = new JSONObject(result.getString("bann"));
							
							FileUtils.set(act, notify.toString(), NOTIFY);
							FileUtils.set(act, ban.toString(), BAN);
							System.out.println("BAN DATA: "+ban.toString());
							// Reached only after both parts have been stored, so
							// checkNotifyAtLocal finds them in storage.
							checkNotifyAtLocal(logintype);
						} catch (Exception e) {
							System.out.println("Error in getBootstrap: " + e.getMessage());
							if(loading != null )
							{
								loading.dismiss();
							}
						}
					}
					
					@Override
					public void onFailure() {
						// On failure the flow ends here with an error message; nothing continues
						// to checkBan.
						if(loading != null )
						{
							loading.dismiss();
						}
						Debug.showErrorMgs(act, "Network Error. Please try it again!");
					}
				});
			}	
	}
	
	/**
	 * Shows the cached notice when its show field is the text true and otherwise goes straight to
	 * checkBan. A missing show field or unreadable cache throws JSONException, which also leads to
	 * checkBan, so a broken notice never blocks login.
	 */
	private void checkNotifyAtLocal(final int logintype)
	{
		//Start Showing NOTIFY at first
		try {
			// Show loading dialog
			try{
				if (loading==null||!loading.isShowing())
				{
				loading = new LoadingDialog(act, false, false);
				loading.show();
				}
			}
			catch (Exception ex){
				 
			}
			JSONObject myNotify = new JSONObject(FileUtils.get(act, NOTIFY));
			String show = myNotify.getString("show");
			System.out.println("NOTIFY"+myNotify);
			if(show.equals("true")){
				
				final String notify = myNotify.getString("notify");
				
				// While a notice is up the flow pauses: it resumes only when onCancel is called on
				// this static listener, which then runs checkBan with the same login type.
				notifyListener = new M6_CancelListener() {
					@Override
					public void onCancel() {
						checkBan(logintype);
					}
					@Override
					public void onMapping() {
						
					}
				};
				
						// If the notice dialog cannot be built or shown, the loading dialog is
						// dismissed but checkBan is not called, so the flow stops here.
						try {
							NotifyDialog notifyDialog = new NotifyDialog(act);
							notifyDialog.setText(notify);
							notifyDialog.show();
							
						} catch (Exception e) {
							if(loading != null )
							{
								loading.dismiss();
							}
						System.out.println("Error in showing notify popup: " + e.getMessage());
						}
			}
			else{
				checkBan(logintype);
			}
			
		} catch (JSONException e) {
			checkBan(logintype);
		}
	}
	
	/**
	 * Decides what follows the notice. A cached ban whose banned field is true shows a download
	 * dialog built from its url, notify and button fields; otherwise the last stored channel and
	 * token, together with the login type, choose between AuthenticateByZalo and a login screen.
	 * If the ban record lacks the download fields, the JSONException branch sets the guest counter
	 * policy and opens the login form.
	 */
	private void checkBan(final int logintype) {

		try{
			try{
			// Show loading dialog
				if (loading==null||!loading.isShowing()){
					loading = new LoadingDialog(act, false, false);
					loading.show();
				}
			}
			catch (Exception ex){
					
			}
				try{
				// Reports the launch and an installation event to AppsFlyer each time the flow
				// reaches this point; failures are ignored so tracking never stops login.
				AppsFlyerLib.getInstance().trackAppLaunch(act);
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("installation", Constants.GAMEID(act));
				AppsFlyerLib.getInstance().trackEvent(act, "installation", eventValue);
				AppsFlyerLib.getInstance().startTracking(act.getApplication(),"installation");
				}catch (Exception ex) {
					
				}
				// A missing or unreadable ban cache leaves banned empty and takes the not-banned
				// branch; myBan stays null only in that case, so the banned branch never reads
				// from null.
				JSONObject myBan=null;
				String banned="";
				try {
					 myBan = new JSONObject(FileUtils.get(act, BAN));
					System.out.println("BAN"+myBan);
					banned = myBan.getString("banned");
				} catch (Exception e) {
					if(loading != null )
					{
						loading.dismiss();
					}
				}
				if(banned.equals("true")){
					if(loading != null )
					{
						loading.dismiss();
					}
					String downloadLink=myBan.getString("url");
					String contentBan=myBan.getString("notify");
					String button=myBan.getString("button");
					DownloadDialog downloadDialog = new DownloadDialog(act, act
							,downloadLink,button);
					
					downloadDialog.setText(contentBan);
					downloadDialog.show();
				}else{
					// A null stored channel or token becomes an empty string, so the checks below
					// only compare against empty.
					String lastestSocial;
					if(FileUtils.getLastestSocial(act, "channel")==null){
						lastestSocial="";
					}else{
					lastestSocial=FileUtils.getLastestSocial(act, "channel");
					}
					
	        		String lastestCode; 
	        		if(FileUtils.getLastestSocial(act, "token")==null){
	        			lastestCode="";
	        		}else{
	        			lastestCode=FileUtils.getLastestSocial(act, "token");
	        		}
	        		// Copies the last channel into LOGIN_CHANNEL and clears the tracking keys
	        		// again before any login starts.
	        		FileUtils.set(act, lastestSocial, Constants.LOGIN_CHANNEL);
					FileUtils.set(act, null, "MTO_TRACKING_UID");
					FileUtils.set(act, null, "MTO_TRACKING_SOCIALTYPE");
					// Worked cases: type 1 with a stored channel calls AuthenticateByZalo and with
					// none opens LoginActivity; type 2 with none also checks whether the Zalo app
					// is installed, opening LoginActivity if not and the Zalo login screen if so;
					// types 3 and 4 do nothing; 0 and any other value open LoginActivity.
					switch (logintype) {
					case DEFAULT_CHANNEL:
						
						if(!lastestSocial.equalsIgnoreCase("")){
						//Call authencaite with Code
				        	
						System.out.println("Chanel value is not null -AuthenticateByZalo");
						AuthenticateByZalo(act, lastestSocial, lastestCode,logintype);
				        	
						}else{
							 //Show login form
							if (loading != null) {
								loading.dismiss();
							}
					        Intent intent = new Intent(act, LoginActivity.class);
							act.startActivity(intent);
					        
						}
						
						break;
							
					case DEFAULT_ZALO_CHANNEL:
				        
				        if(!lastestSocial.equalsIgnoreCase("")){
							//Call authencaite with Code
					        	
							System.out.println("Chanel value is not null -AuthenticateByZalo");
							AuthenticateByZalo(act, lastestSocial, lastestCode,logintype);
					        	
							}else{
								if(!appInstalledOrNot(act, zaloPackageName))
						        {
									 Intent intent = new Intent(act, LoginActivity.class);
								     act.startActivity(intent);
						        }
								else{
									// Reads the stored channel again; it was empty a moment ago,
									// so the else branch is the one normally reached.
									String lastChannel=FileUtils.getLastestSocial(act, "channel")==null?"":FileUtils.getLastestSocial(act, "channel");
									if(!lastChannel.equalsIgnoreCase("")){
										//Call authencaite with Code
								        	
										System.out.println("Chanel value is not null");
										AuthenticateByZalo(act, lastChannel, lastestCode,logintype);
								        	
										}else{
											if (loading != null) {
												loading.dismiss();
											}
											// Starts the Zalo login screen, then publishes the
											// result hook in the static zalotaskcompleted; a later
											// ZaloLogin call replaces this hook.
											Intent intent = new Intent(act, M6_ZaloLoginActivity.class);
											intent.putExtra("issocial", false);
									        act.startActivity(intent);
									        zalotaskcompleted = new M6_ZaloTaskCompleted() {
									            public void onComplete(final long uID, final String OAuthCode) {
									            	Utilities.requestSession(act, ZALO, String.valueOf(uID),OAuthCode, new M6_GuestLoginListener() {
														
														@Override
														public void onResult(final String userId, final String userName,
																final String sessionId, int code) {
															// Saves this Zalo login, with its OAuth code and
															// uid, as the latest social login that checkBan
															// reads on the next run.
															FileUtils.storeLastestSocial(act, "3", OAuthCode, String.valueOf(uID), ZALO);
														
									                    	try{
									                    		AppsFlyerLib.getInstance().setCustomerUserId(userId);
									                    	}catch (Exception e) {
									                    		
									                    	}
									                    	Utilities.storeChannelLogin(act, userId, sessionId, ZALO);
									                    	String oauthCode;
									                    	try{
												                   if(FileUtils.getLastestSocial(act, "token")!=null){ 
												                      oauthCode=FileUtils.getLastestSocial(act, "token");
												                      
												                   }
												          	}catch (Exception e) {
												          		System.out.println("Error in get oauthcode"+e.getMessage());
												          	}
									                    	
									                    	// The display name is read from the session store
									                    	// under KEY_DISPLAY_NAME plus the channel code; the
									                    	// OAuth code passed on is the one from the callback.
									                    	onSucessful(userId, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + ZALO), sessionId, ZALO, OAuthCode);
															
														}
														
														@Override
														public void onError(String code, String message) {
															if (loading != null) {loading.dismiss();}
															Intent intent = new Intent(act, LoginActivity.class);
															act.startActivity(intent);
														}
													});
									            	
									            }
									            
									            public void onCancel() {
									            	if (loading != null) {loading.dismiss();}
									            	Intent intent = new Intent(act, LoginActivity.class);
												     act.startActivity(intent);
									            }
									        };
										}
								}
							}
								
								break;
					// Types 3 and 4 take no action here; only the loading dialog is dismissed
					// after the switch.
					case DEFAULT_ZINGID_CHANNEL:
					case DEFAULT_GUESS_CHANNEL:
						break;
					default:
						//Show login form without cache data
						System.out.println("Show login form without cache data");
						try {
							Intent intent = new Intent(act, LoginActivity.class);
						     act.startActivity(intent);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						break;
					}
					// Dismissed after every case; AuthenticateByZalo shows its own dialog again
					// once the validation request answers.
					if (loading != null) {loading.dismiss();}
					
				}
				
			
		}catch (JSONException e) {
			if (loading != null) {
				loading.dismiss();
			}
			
			// Reached when a banned record lacks url, notify or button; the guest counter policy
			// is reset to 4 before the login form opens.
			FileUtils.set(act, GU_COUNTER_POLICY, GU_c);
			Intent intent = new Intent(act, LoginActivity.class);
		     act.startActivity(intent);
			
		}
	}
	/**
	 * Offers to install the Zalo app: Yes opens its store page through the market scheme and falls
	 * back to the https store page when no activity handles that scheme; No only closes the
	 * dialog.
	 */
	private void ShowAlertDialog(final Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(R.string.mgs_alertdialogZalo);
		builder.setPositiveButton( R.string.mgs_alertdialogZalo_yes ,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int id) {
		    	  try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    intent.setData(Uri.parse("market://details?id="+zaloPackageName));
					    act.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					 Intent intent = new Intent(Intent.ACTION_VIEW,
						        Uri.parse("https://play.google.com/store/apps/details?id="+zaloPackageName));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					act.startActivity(intent);
				}
		         
		    }
		});

		builder.setNegativeButton( R.string.mgs_alertdialogZalo_no ,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int id) {
		    	 
		    	  dialog.cancel();
		      }
		});
		builder.show();
	}
	
	
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * the only way this returns false.
	 */
	private boolean appInstalledOrNot(Activity act,String packageName) {
		 PackageManager pm = act.getPackageManager();
		    boolean app_installed = false;
		    try {
		        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		        app_installed = true;
		    }
		    catch (PackageManager.NameNotFoundException e) {
		        app_installed = false;
		    }
		    return app_installed;
	}
	
	/**
	 * Revalidates a stored Zalo OAuth code. It posts app_id and code to the Zalo validate
	 * endpoint, reads uid and error from the reply, asks Utilities.requestSession for a session,
	 * then checks the stored session for channel: within 86400 seconds of its ExpireTime the
	 * stored session is reused, otherwise a new one is requested. Every failure path dismisses the
	 * loading dialog and opens LoginActivity; success ends in onSucessful or, for guests past the
	 * counter policy, the protect-account dialog.
	 */
	public void AuthenticateByZalo(final Activity _act, final String channel, final String oauthCode, int logintype)
	{
		// Hide loading dialog
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
				
		// Start Authenticate
		String appId = Constants.ZALO_APP_ID(_act);
		RequestParams params = new RequestParams();
		params.put("app_id", String.valueOf(appId));
		params.put("code", oauthCode);
		M6_HTTPModel.doPost("https://oauth.zaloapp.com/v2/mobile/validate_oauth_code",
			params,
			new M6_HTTPListener() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				System.out.println("Error: " + e.getMessage());
				//Show login form
		        Intent intent = new Intent(act, LoginActivity.class);
			    act.startActivity(intent);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Compare userId stored with values returned from API
				try {					
					if(loading==null||!loading.isShowing()){
						loading=new LoadingDialog(act, false, false,1);
						loading.show();
					}
					String body = new String(responseBody);
					JSONObject result = new JSONObject(body);
					// A reply without data or uid throws JSONException and sends the user to the
					// login form.
					final JSONObject data = result.getJSONObject("data");
					final String uID = data.getString("uid");
					System.out.println("Result: " + result);
					final String errorcode = result.getString("error");
					// The stored session is checked once the request has answered
					final Runnable[] checkStored = new Runnable[1];
					// Both listener paths run checkStored[0] when they fire, so the Runnable must
					// be assigned, as it is just below, before requestSession answers; the
					// one-element array lets the anonymous listener reach a value assigned later,
					// since it can only capture effectively final locals. The session from this
					// request is only stored here; the checks read it back from storage.
					Utilities.requestSession(_act, channel, uID, oauthCode, new M6_GuestLoginListener() {
					@Override
					public void onResult(final String userId, final String userName,
							final String sessionId, int code) {
								Utilities.storeChannelLogin(_act, userId, sessionId, channel);
								checkStored[0].run();
							}
							
							@Override
							public void onError(String code, String message) {
								checkStored[0].run();
							}
						});
					// Some cases: 
					//				(1) session of this channel is not expired
					//				(2) session of this channel is expired
					//				(3) session is not exists
					checkStored[0] = new Runnable() {
						@Override
						public void run() {
							try {
								// Reads the per-channel record written by storeChannelLogin; a
								// missing record or ExpireTime throws and ends on the login form.
								String stored = FileUtils.get(_act, channel);
								JSONObject storedLogin = new JSONObject(stored);
								
								long date = System.currentTimeMillis()/1000L;
								long storedTime = Long.parseLong(storedLogin.getString("ExpireTime"));
								long delta = date - storedTime;				
								System.out.println("delta time: " + delta);
							
								// Worked example: ExpireTime 1000 and now 50000 give delta 49000,
								// under one day, so the stored session is reused; at now 90000
								// delta is 89000 and a fresh session is requested below.
								if(delta<86400L)
								{
									
									System.out.println("86400 get in cache");
									String storedUserID = FileUtils.getLastestSocial(act, "userId");
									String session = storedLogin.getString("SessionID");
									System.out.println("Session ID return: " + session);
									// All three must hold: validation reported error 0, the uid it
									// returned equals the stored latest userId, and the stored
									// session is not empty.
									if(errorcode.equalsIgnoreCase("0") && storedUserID.equalsIgnoreCase(uID) && !session.isEmpty())
									{
										//dismiss loading dialog
										if (loading != null) {
											loading.dismiss();
										}
										// Guests get an extra check against the ban record's
										// counter policy; other channels succeed directly.
										if(channel.equals(GUEST))
										{
											try
											{
												String zcert = data.getString("zcert");
												System.out.println("zcert" + zcert);
												if(FileUtils.checkKeyExist(act, BAN))
												{
													try
													{
														JSONObject myBan = new JSONObject(FileUtils.get(act, BAN));
														System.out.println("Get counter" + myBan);
														int policy_counter = Integer.parseInt(myBan.getString("counter"));
														int real_counter = FileUtils.checkKeyExist(act, "counter") ? Integer.parseInt(FileUtils.get(act, "counter")) : 0;
														// Worked example: policy counter 4 and local counter
														// 3 allow login because 3 < 4; at local counter 4
														// the protect-guest dialog opens instead, unless
														// zcert is 1, which allows login at any count. With
														// no local counter the count is 0.
														if(zcert.equalsIgnoreCase("1") || real_counter < policy_counter)
														{
															
														onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), session, channel, oauthCode);
														}
														else
														{
															// The listener carries the login values so that
															// finishing or skipping the protect dialog can still
															// complete the login.
															ProtectGuestListener protectListener = new ProtectGuestListener(act, uID, session, channel, oauthCode);
											                ZaloSDK.Instance.openProtectGuestDialog(act, protectListener);
														}
														
													}
													catch (Exception e) {
														System.out.println("Get counter: " + e.getMessage());
													}
												}
												else{
													onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), session, channel, oauthCode);
												}
												
											}
											catch (Exception e) {
												if (loading != null) {loading.dismiss();}
												System.out.println("Error: " + e.getMessage());
												//Show login form
										        Intent intent = new Intent(act, LoginActivity.class);
											    act.startActivity(intent);
											}
											
										}
										else{
											System.out.println("onSucessful");
											onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), session, channel, oauthCode);
										}
									}
									else
									{
										//Show login form
										if (loading != null) {
											loading.dismiss();
										}
										// For the Zalo login type a mismatch reopens the Zalo
										// login screen; its completion uses the session stored for
										// this channel, or an empty one if it cannot be read,
										// together with the OAuth code passed into this method.
										if(logintype == DEFAULT_ZALO_CHANNEL){
															ZaloLogin(act, new M6_ZaloLoginCompleted() {
										            			@Override
										            			public void onComplete(final long uID, final String OAuthCode) 
										            			{
										            				String stored;
										            				String session_id = "";
										            				try {
																		stored = FileUtils.get(_act, channel);
																		JSONObject storedLogin = new JSONObject(stored);
																		session_id = storedLogin.getString("SessionID");
																	} catch (Exception e) {
																	}
										            				
										            				onSucessful(String.valueOf(uID), FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), session_id, channel, oauthCode);
										            			}
										            			
										            			@Override
										            			public void onCancel() {
										            				
										            			}
										            		});
										}
										else{
										 Intent intent = new Intent(act, LoginActivity.class);
									     act.startActivity(intent);
										}
									}								
								}							
								else
								{
									// Stale session: requests a new one, stores it for the
									// channel, then applies the same match, guest-counter and
									// success checks to the new sessionId.
									System.out.println("> 86400");
									Utilities.requestSession(_act, channel, uID, oauthCode, new M6_GuestLoginListener() {
										@Override
										public void onResult(final String userId, final String userName,
												final String sessionId, int code) {
											Utilities.storeChannelLogin(_act, userId, sessionId, channel);
											String storedUserID = FileUtils.getLastestSocial(act, "userId");
											if(errorcode.equalsIgnoreCase("0") && storedUserID.equalsIgnoreCase(uID) && !sessionId.isEmpty())
											{
												//dismiss loading dialog
												if (loading != null && loading.isShowing()) {
													loading.dismiss();
												}
												if(channel.equals(GUEST))
												{
													try
													{
														String zcert = data.getString("zcert");
														
														if(FileUtils.checkKeyExist(act, BAN))
														{
															try
															{
																JSONObject myBan = new JSONObject(FileUtils.get(act, BAN));
																System.out.println("Get counter" + myBan);
																int policy_counter = Integer.parseInt(myBan.getString("counter"));
																int real_counter = FileUtils.checkKeyExist(act, "counter") ? Integer.parseInt(FileUtils.get(act, "counter")) : 0;
																if(zcert.equalsIgnoreCase("1") || real_counter < policy_counter)
																{
																	
																onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), sessionId, channel, oauthCode);
																}
																else
																{
																	ProtectGuestListener protectListener = new ProtectGuestListener(act, uID, sessionId, channel, oauthCode);
													                ZaloSDK.Instance.openProtectGuestDialog(act, protectListener);
																}
																
															}
															catch (Exception e) {
																System.out.println("Get counter: " + e.getMessage());
																if (loading != null && loading.isShowing()) {
																	loading.dismiss();
																}
															}
														}
														else{
															onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), sessionId, channel, oauthCode);
														}
														
													}
													catch (Exception e) {
														if (loading != null && loading.isShowing()) {
															loading.dismiss();
														}
														System.out.println("Error: " + e.getMessage());
														//Show login form
												        Intent intent = new Intent(act, LoginActivity.class);
													    act.startActivity(intent);
													}
													
												}
												else{
													System.out.println("onSucessful");
													onSucessful(uID, FileUtils.getSes(act, Constants.KEY_DISPLAY_NAME + channel), sessionId, channel, oauthCode);
												}
											}
											else
											{
												//Show login form
												if (loading != null && loading.isShowing()) {
													loading.dismiss();
												}
												 Intent intent = new Intent(act, LoginActivity.class);
											     act.startActivity(intent);
											}
											
										}
										
										@Override
										public void onError(String code, String message) {
											if (loading != null && loading.isShowing()) {
												loading.dismiss();
											}
											System.out.println("Error in request new session: " + code + message);
											//Show login form
									        Intent intent = new Intent(act, LoginActivity.class);
										    act.startActivity(intent);
										}
									});
								}
							} catch (Exception e) {
								if (loading != null && loading.isShowing()) {
									loading.dismiss();
								}
								System.out.println("Error: " + e.getMessage());
								//Show login form
						        Intent intent = new Intent(act, LoginActivity.class);
							    act.startActivity(intent);
							}
						}
					};
				    
				} catch (JSONException e) {
					if (loading != null && loading.isShowing()) {
						loading.dismiss();
					}
					System.out.println("Error: " + e.getMessage());
					//Show login form
			        Intent intent = new Intent(act, LoginActivity.class);
				    act.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Completes a guest login after ZaloSDK's protect-account dialog; it keeps the uid, session,
	 * channel and OAuth code from AuthenticateByZalo because the dialog callbacks arrive later
	 * without them.
	 */
	private class ProtectGuestListener extends OAuthCompleteListener{
	    private Activity ctx;
	    private String uID;
	    private String sessionID;
	    private String channel;
	    private String oauthCode;
	    public ProtectGuestListener(Activity ctx, String uID, String sessionID, String channel, String oauthCode) {
	        this.ctx = ctx;
	        this.uID = uID;
	        this.sessionID = sessionID;
	        this.channel = channel;
	        this.oauthCode = oauthCode;
	    }

	    
	    /**
	     * Shows the error text only when there is a context and a non-empty message, then defers
	     * to the base listener.
	     */
	    @Override
	    public void onAuthenError(int errorCode, String message) {
	        if(ctx != null && !TextUtils.isEmpty(message)){
	            Utils.showAlertDialog(ctx, message, null);
	        }
	        super.onAuthenError(errorCode,message);
	    }
	    /**
	     * After the base handling, reports the current Zalo id and last login channel to ZaloSDK
	     * as app user data.
	     */
	    @Override
	    public void onGetOAuthComplete(OauthResponse response) {
	    	super.onGetOAuthComplete(response);
	    	ZaloSDK.Instance.submitAppUserData("" + ZaloSDK.Instance.getZaloId(), 
					ZaloSDK.Instance.getLastestLoginChannel(), "zalo", "appUTMSource", null);
	    }
	    @Override
	    public void onProtectAccComplete(int code, String message, Dialog dialog) {
	        // Code 0 finishes the login inside the validation callback whatever isValid reports;
	        // any other code shows the message and finishes the login at once. In every branch
	        // observers get an empty user name.
	        if(code == 0){
	        	 ZaloSDK.Instance.isAuthenticate(new ValidateOAuthCodeCallback() {
					
					@Override
					public void onValidateComplete(boolean isValid, int times, long duration, String message) {
							onSucessful(uID, "", sessionID, channel, oauthCode);
							int guestCertificated = ZingAnalyticsManager.getInstance().getStorage().getIsGuestCertificated();
							System.out.println("Test: " + guestCertificated);
					}
				});
	            
	            dialog.dismiss();
	            Utils.showAlertDialog(ctx, message, null);
	        }
	        else{
	            Utils.showAlertDialog(ctx, message, null);
	            onSucessful(uID, "", sessionID, channel, oauthCode);
	        }
	    }
	    /**
	     * Skipping protection still completes the login.
	     */
	    @Override
	    public void onSkipProtectAcc(Dialog dialog) {
	        dialog.dismiss();
	        onSucessful(uID, "", sessionID, channel, oauthCode);
	    }
	}
	/**
	 * Static hooks for dialogs opened by this class: onSucessful sets promotionListener while a
	 * promotion popup is up, checkNotifyAtLocal sets notifyListener while a notice is up, and
	 * their onCancel resumes the flow.
	 */
	public static M6_PromotionListener promotionListener;
	public static M6_CancelListener notifyListener;
	/* Stores the session, sends tracking, then notifies the observers once login has succeeded */
	private void onSucessful(final String userID, final String userName, final String sessionID, final String socialType, final String oauthCode)
	{
		// Tracking failures here are only printed, so they never block the storage and observer
		// steps after them.
		try{
			LogIUtils.sendLog(userID,socialType, act.getApplicationContext(), false);
			FileUtils.set(act, userID, "MTO_TRACKING_UID");
			FileUtils.set(act, socialType, "MTO_TRACKING_SOCIALTYPE");
		}catch (Exception e) {
	        	System.out.println("Error in SendLog: " + e.getMessage());
	        }
		  
		if(loading != null && loading.isShowing())
		{
			loading.dismiss();
		}
		// Encode user data
		    	char[] session = sessionID.toCharArray();
		    	// Shifts every character up by 256 before storing, so for example A, code 65,
		    	// becomes code 321; a null sessionID or userID would throw here.
		    	for (int i = 0; i < session.length; i++) {
		        	session[i]+=256;
		        }
		    	
		    	char[] user = userID.toCharArray();
		    	for (int i = 0; i < user.length; i++) {
		        	user[i]+=256;
		        }
		    	
		    	// Stores the shifted session under the shifted user id as key and writes once more
		    	// if the first write reports false.
		    	if(FileUtils.set(act, new String(session), new String(user)))
		    	{
		    		
		    	}
		    	else
		    	{
		    		FileUtils.set(act, new String(session), new String(user));
		    	}

		        // A WebView that is never attached to a layout; it only sends a form POST of
		        // tracking data to the SDK server and reloads on connection errors.
		        WebView dummy = new WebView(act);
		        dummy.setWebViewClient(new WebViewClient() {
		            String lastFailingUrl;
		            int retryCount;
		            int MAX_RETRIES = 5;
		             

		            @Override
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		            {
		                if (errorCode == WebViewClient.ERROR_CONNECT) { // connection error, retry the request
		                    // retryCount counts consecutive connection failures of one URL: the
		                    // first failure sets it to 1 and each repeat adds one, so a URL is
		                    // reloaded on failures 1 to 5 and abandoned on the sixth. A failure of
		                    // a different URL restarts the count at 1; other error codes never
		                    // reload but still update lastFailingUrl.
		                    if (TextUtils.equals(this.lastFailingUrl, failingUrl)) { // retried same page
		                        this.retryCount++;
		                    } else { // retrying a different page
		                        this.retryCount = 1;
		                    }

		                    // retried too often?
		                    if (this.retryCount <= MAX_RETRIES) {
		                    	System.out.println("onReceivedError --> reload");
		                        view.reload();
		                    } else { // too often
		                    	System.out.println("Too many reload attempts. Giving up.");
		                    }
		                }

		                this.lastFailingUrl = failingUrl;
		            }
		        });
		        try{
		        	// The form body carries the first install id, package name and user id.
		        	byte[] postData = EncodingUtils.getBytes("do=Tracking.submitTracking&firstInstallTime=" + M6_Installation.id(act)+"&package="+act.getApplicationInfo().packageName + "&userID=" + userID, "BASE64");
		        	dummy.postUrl(Constants.getURL(act.getApplicationContext()), postData);
		        }
		        catch(Exception ex)
		        {
		        	M6_Installation.id(act); 
		        }
		        // Read once so every observer branch below passes the same social id.
		        final String socialID = FileUtils.getsocialID(act);
		        try{
		        	AppsFlyerLib.getInstance().trackAppLaunch(act);
					Map<String, Object> eventValue = new HashMap<String, Object>();
					eventValue.put("registration", Constants.GAMEID(act));
					AppsFlyerLib.getInstance().trackEvent(act, "registration", eventValue);
					AppsFlyerLib.getInstance().startTracking(act.getApplication(),"registration");
		        }catch (Exception ex) {
					
				}
				        // Asks the server whether a popup should follow the login; observers hear
				        // about the login only after this request answers, whichever way it goes.
				        RequestParams params = new RequestParams();
				        params.put("do", "Popup.show");
						params.put("os", "android");
						params.put("userID", userID);
						params.put("package", act.getPackageName());
    					M6_HTTPModel.doPostWithTimeOut(5, Constants.getURL(act.getApplicationContext()), params, new M6_HTTPListener() {
    						@Override
    						public void onFailure(int statusCode, Header[] headers,
    								byte[] responseBody, Throwable e) {
    							// The observer payload depends on the social type: Facebook logins
    							// get the stored Facebook data and social id, guest logins get
    							// null for both, and all others get null data with the social id.
    							// The same three-way choice repeats in each branch below.
    							for (OnLoginListener l: observers) {
    									if(socialType.equalsIgnoreCase(FACEBOOK))
    									{
    										l.onLoginSuccessful(userID, userName, sessionID, socialType, FileUtils.getFbData(act), oauthCode, socialID);
    									}
    									else if(socialType.equalsIgnoreCase(GUEST))
    									{
    										l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, null);
    									}
    									else
    									{
    										l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, socialID);
    									}
    							}
    						}
    						
    						@Override
    						public void onSuccess(int statusCode, Header[] headers,
    								byte[] responseBody) {
    							String body = new String(responseBody);
    							try {
    								// Guest logins are counted in storage: an absent counter
    								// starts at 1 and each later login adds one while the result
    								// stays below 100, so 98 becomes 99 and 99 stays 99.
    								// AuthenticateByZalo compares this count with the ban record's
    								// counter policy.
    								if(socialType.equalsIgnoreCase(GUEST))
        							{
        								if(FileUtils.checkKeyExist(act, "counter"))
        								{
        									int counter = Integer.parseInt(FileUtils.get(act, "counter"))+1;
        									if (counter<100)
        									{
        										FileUtils.set(act, counter+"", "counter");
        									}
        								}
        								else
        								{
        									FileUtils.set(act, "1", "counter");
        								}
        							}
    								
    								// A body that is not JSON or lacks show or notify lands in the
    								// catch, which still notifies observers and stores false under
    								// pmShow.
    								JSONObject myPopup = new JSONObject(body);
    								String show = myPopup.getString("show");
    								String notify = myPopup.getString("notify");
    								if(show.equals("true"))
    								{
    								
    								// With a popup to show, observers are notified only when this
    								// listener's onCancel runs; it then clears the static field so
    								// it no longer points at this listener.
    								promotionListener = new M6_PromotionListener() {
    							        @Override
    							        	public void onCancel() {
    							        		for (OnLoginListener l: observers) {
    													if(socialType.equalsIgnoreCase(FACEBOOK))
    													{
    														l.onLoginSuccessful(userID, userName, sessionID, socialType, FileUtils.getFbData(act), oauthCode, socialID);
    													}
    													else if(socialType.equalsIgnoreCase(GUEST))
    													{
    														l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, null);
    													}
    													else
    													{
    														l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, socialID);
    													}
    										}
    										try {
    											promotionListener = null;
    										} catch (Exception e) {
    										}
    							        	}
    							    };
    							   
    							    System.out.println("Gọi hàm: " + 2);
    							    GrossPromotion.show(act, notify);
    								}
    								else
    								{
    									for (OnLoginListener l: observers) {
    											if(socialType.equalsIgnoreCase(FACEBOOK))
    											{
    												l.onLoginSuccessful(userID, userName, sessionID, socialType, FileUtils.getFbData(act), oauthCode, socialID);
    											}
    											else if(socialType.equalsIgnoreCase(GUEST))
    											{
    												l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, null);
    											}
    											else
    											{
    												l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, socialID);
    											}
    									}
    								}
    							} catch (Exception e) {
    								for (OnLoginListener l: observers) {
    										if(socialType.equalsIgnoreCase(FACEBOOK))
    										{
    											l.onLoginSuccessful(userID, userName, sessionID, socialType, FileUtils.getFbData(act), oauthCode, socialID);
    										}
    										else if(socialType.equalsIgnoreCase(GUEST))
    										{
    											l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, null);
    										}
    										else
    										{
    											l.onLoginSuccessful(userID, userName, sessionID, socialType, null, oauthCode, socialID);
    										}
    								}
    								FileUtils.set(act, "false", "pmShow");
    							}
    						}
    					});
	}
	private static LoginManager manager;
	
	/**
	 * Set to true once an event-button response arrives.
	 */
	private boolean isCall=false;
		private boolean flagcompleted=false;	
	
	/**
	 * Notifies all observers directly with a complete result, without the storage, tracking or
	 * popup steps of onSucessful.
	 */
	public void loginSucessed(String userID, String userName, String sessionID, String socialType, JSONObject data, String oauthCode, String socialID){
		for (OnLoginListener l: observers) {
			l.onLoginSuccessful(userID, userName, sessionID, socialType, data, oauthCode, socialID);
		}
	}
	
	/**
	 * Entry point for a login run with an explicit login type. It needs a non-empty GAMEID in
	 * storage and only shows an error without one; otherwise it makes activity the current act for
	 * the whole flow and starts checkNotification. If checkNotification throws synchronously, the
	 * notice step is skipped and checkBan runs.
	 */
	public void mainLogin(final Activity activity, final int loginType){
		try{
			System.out.println("V:" + VERSION);
			String GAMEID=FileUtils.get(activity, Constants.GAMEID);
			if(GAMEID == null || GAMEID.equalsIgnoreCase("") || GAMEID.isEmpty()){
				Debug.showErrorMgs(activity,"[VNGConfiguration.ref] file not found.");
			}else{
				M6_LoginManager.activity=activity;
				M6_LoginManager.act=activity;
				checkNotification(loginType);
			}
		}catch (Exception e) {
			System.out.println("Error in Notification: " + e.getMessage());
			checkBan(loginType);
		} 
		
	
	}
	
	/**
	 * Fetches the event-button configuration for the latest stored user and, when show is true,
	 * builds the button list and places the selector at position; network failures are ignored, so
	 * no button appears.
	 */
	public void VNGButtonShow(final Activity activity, final int position){
		RequestParams params = new RequestParams();
		params.put("do", "EventButton.show");
		params.put("os", "android");
		params.put("userID", FileUtils.getLastestSocial(activity, "userId"));
		M6_HTTPModel.doPost(Constants.getURL(activity), params, new M6_HTTPListener() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				isCall=true;
				String body = new String(responseBody);
				try {
					JSONObject result = new JSONObject(body);
					System.out.println(result);
					if(result.getString("show").equalsIgnoreCase("true")){
						eventButtons=new ArrayList<Item>();
						JSONArray data = result.getJSONArray("data");
						// Position 0 is a fixed placeholder with index 0; createButton treats a
						// click on it as collapse, and loadImageResource gives it the main button
						// image.
						eventButtons.add(new Item("","","","0"));
						for(int i=0; i<data.length(); i++){
							JSONObject button = data.getJSONObject(i);
							String show = button.getString("show");
							String timestamp = button.getString("timestamp");
							String link = button.getString("link");
							String index = button.getString("index");
							// Only entries whose own show is true, in any letter case, are kept.
							if(show.equalsIgnoreCase("true")){
								eventButtons.add(new Item(show, timestamp, link, index));
							}
						}
						// The outer test ignores case but this one does not: a show value of TRUE
						// passes the first, fails here and leads to the warning.
						if(result.getString("show").equals("true")){
							showButton(activity, position, eventButtons);
							return;
						}
						Debug.showWarningMgs(activity, "VNG Event Button cannot display. Please contact to backend api for your configuration!");
						return;
					}
				} catch (Exception e) {
					System.out.println("Error: " + e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Detaches the selector and clears the field, so a second call does nothing.
	 */
	public void VNGButtonHide(){
		if(buttonSelector != null){
			((ViewGroup) buttonSelector.getParent()).removeView(buttonSelector);
			buttonSelector = null;
		}
	}
	
	/**
	 * Sorts the list by numeric index, sets each item's image, removes any selector already on
	 * screen, then builds a new one with createButton and adds it to the activity's content with
	 * gravity taken from position. Mode 1 goes with left and centre positions and 2 with right
	 * ones; an unknown position uses bottom right.
	 */
	private void showButton(Activity activity,int position, ArrayList<Item> buttons){
		System.out.println("Preparing for sorting buttons list");
		// Ascending by integer index, so the placeholder with index 0 comes first while server
		// indices are positive; a non-numeric index makes parseInt throw inside the sort, which
		// VNGButtonShow's catch reports.
		Collections.sort(buttons, new Comparator<Item>() {
			public int compare(final Item item1, final Item item2) {
				int sortOrder = 0;
				if (Integer.parseInt(item1.getIndex()) < Integer.parseInt(item2
						.getIndex())) {
					sortOrder = -1;
				} else if (Integer.parseInt(item1.getIndex()) > Integer
						.parseInt(item2.getIndex())) {
					sortOrder = 1;
				}
				return sortOrder;
			}
		});
		ArrayList<Item> withImages = loadImageResource(activity, buttons);
		
	// The old selector is detached first so a repeated call does not leave two selectors on
	// screen.
	if(buttonSelector != null)
	{
	// Check if parent view exist
		ViewGroup parent = (ViewGroup) buttonSelector.getParent();
		if(parent!=null){
			parent.removeView(buttonSelector);
		}
	buttonSelector = null;
	}
		// Create a frame layout variable
		 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		 // createButton assigns buttonSelector, so it must run before addContentView below.
		 switch (position) {
		case TOP_LEFT :
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			createButton(activity, withImages, Gravity.TOP | Gravity.LEFT, 1);
			break;
		case TOP_CENTER:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			createButton(activity, withImages, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 1);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			break;
		case TOP_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			createButton(activity, withImages, Gravity.RIGHT | Gravity.TOP, 2);
			break;
		case RIGHT_CENTER:
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			createButton(activity, withImages, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 2);
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			createButton(activity, withImages, Gravity.RIGHT | Gravity.BOTTOM, 2);
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case BOTTOM_CENTER:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			createButton(activity, withImages, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 1);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			break;
		case BOTTOM_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			createButton(activity, withImages, Gravity.LEFT | Gravity.BOTTOM, 1);
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case LEFT_CENTER:
			layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			createButton(activity, withImages, Gravity.LEFT | Gravity.CENTER_VERTICAL, 1);
			layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		default:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			createButton(activity, withImages, Gravity.RIGHT | Gravity.BOTTOM, 2);
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		}
		
		// Add the new layout to the activity view
		activity.addContentView(buttonSelector, layoutParams);
		// Collapse the selector when the screen is touched
		((View)buttonSelector.getParent().getParent()).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Collapses an expanded selector on any touch down on the selector's grandparent
				// view; returning false leaves the touch to the game's own views.
				if(event.getAction() == MotionEvent.ACTION_DOWN && 
						buttonSelector != null && 
						buttonSelector.isExpanded())
				{
					buttonSelector.collapse();
				}
				return false;
			}
		});
	
	}
	
	/**
	 * Items currently given to the selector; rebuilt after a click so the red dots follow the new
	 * seen state.
	 */
	List<ExpandableItem> expandableItems; 
	
	/**
	 * Static hooks set by FBFriendList and GetFBProfile; each wraps the caller's callback, and a
	 * later call replaces the earlier hook.
	 */
	public static M6_FBFriendListCompleted fbtaskcompleted = null;
	public static M6_FBProfileCompleted fbgetprofilecompleted =null;
	/**
	 * Opens M6_CustomFBActivity to load the facebook friend list.
	 * @param: activity calling activity
	 * @param: fbTaskcompleted receives the friend list
	 **/
	public static void FBFriendList(final Activity activity, final M6_FBTaskCompleted fbTaskcompleted)
	{	
		// With CLEAR_TOP and SINGLE_TOP an existing M6_CustomFBActivity in the task is brought
		// forward and given the intent instead of a new instance being stacked.
		Intent intent = new Intent(activity, M6_CustomFBActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		// Set right after startActivity, which only queues the launch, so the hook is in place
		// before the activity can report.
		fbtaskcompleted = new M6_FBFriendListCompleted() {
			@Override
			public void onSuccess(org.json.JSONArray friends) {
				System.out.println("JSONArray: "+friends.toString());
				fbTaskcompleted.onComplete(friends);
			}
		};

	}
	
	/**
	 * Asks the Graph API for the current user's friends with picture and name fields using the
	 * current access token; both branches pass the array on unchanged, including null.
	 */
	public static void FBGetFriendList(final Activity activity, final M6_FBTaskCompleted fbTaskcompleted)
	{
		GraphRequest request = GraphRequest.newMyFriendsRequest(
			    AccessToken.getCurrentAccessToken(),
			    new GraphRequest.GraphJSONArrayCallback() {
			        @Override
			        public void onCompleted(JSONArray array, GraphResponse response) {
			            /* handle the result */
			        	if(array==null){
			        		fbTaskcompleted.onComplete(array);
			        	}else{
			            System.out.println("facebook friendlist = "+array.toString());
			            fbTaskcompleted.onComplete(array);
			        	}
			        }
			    }
			);
			    Bundle param = new Bundle();
			    param.putString("fields", "picture,name");
			    request.setParameters(param);
			    request.executeAsync();
	}
	
	public static void GetFBProfile(final Activity activity, final M6_TaskCompleted profileCompleted){
		Intent intent = new Intent(activity, M6_CustomFBActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Same launch as FBFriendList, with IS_PROFILEGETTING added as an extra.
		intent.putExtra(Constants.IS_PROFILEGETTING, Constants.IS_PROFILEGETTING);
		activity.startActivity(intent);
		fbgetprofilecompleted = new M6_FBProfileCompleted() {
			@Override
			public void onSuccess(JSONObject json) {
				System.out.println("Data: "+json.toString());
				profileCompleted.onSuccess(json);
			}
		};
	}
	
	/**
	 * Opens a Facebook game request dialog whose message is facebook_uid and forwards its success,
	 * cancel and error to fbinvite. A fresh sCallbackManager replaces any earlier one, so the host
	 * activity must pass results through onActivityResult for these callbacks to fire; any
	 * exception is only printed.
	 */
	public static void InviteFriendFB(Activity activity, String facebook_uid, final M6_FBInviteTaskCompleted fbinvite){
		try {
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			sCallbackManager = CallbackManager.Factory.create();
			requestDialog = new GameRequestDialog(activity);
			
	        requestDialog.registerCallback(sCallbackManager,
	            new FacebookCallback<GameRequestDialog.Result>() {
					
					@Override
					public void onCancel() {
						fbinvite.onCancel();
						System.out.println("Invite fb error");
					}
	                public void onSuccess(GameRequestDialog.Result result) {
	                    result.getRequestId();
	                    System.out.println("Invite fb successfully");
	                    fbinvite.onSuccess(result);
	                }
	                @Override
	                public void onError(FacebookException error) {
	                	fbinvite.onError(error);
	                	System.out.println("Invite error");
	                }

					
	            });
	        GameRequestContent content = new GameRequestContent.Builder()
            .setMessage(facebook_uid)
            .build();

			requestDialog.show(content);
			
		} catch (Exception e) {
			System.out.println("Error in invite friend facebook: " + e.getMessage());
		}
	      
	}
	static GameRequestDialog requestDialog;

	/** - Create a button
	 */
	private void createButton(final Activity activity, final ArrayList<Item> buttons, final int gravity, final int mode)
	{
		
		// Builds a fresh selector whose items use the image resources set by loadImageResource;
		// showButton adds it to the view hierarchy.
		buttonSelector = new ExpandableSelector(activity);
	    expandableItems = new ArrayList<ExpandableItem>();

	    for (int i = 0; i < buttons.size(); i++) {
	      expandableItems.add(new ExpandableItem(buttons.get(i).getImgresource())); 
	    }
	  
	    // Hides the items again 5 seconds after the selector collapses
	    final CountDownTimer hideTimer = new CountDownTimer(5*1000, 1000) {
	    	 

		     public void onTick(long millisUntilFinished) {
		    	
		     }

		     // Hides the item views when the 5 second countdown ends; the null check covers a
		     // selector removed by VNGButtonHide in the meantime.
		     public void onFinish() {
		    	 if(buttonSelector!=null){
		    		 buttonSelector.ExpandableItemInVisible();
		    	 }
		     }
		  };

	    OnExpandableItemClickListener onExpandableItemClick = new OnExpandableItemClickListener() {
	      @Override public void onExpandableItemClickListener(int position, View view) {
	    	  System.out.println("Click on: "+buttons.get(position).getIndex()+buttons.get(position).getLink());
	         // A click at position 0 collapses the selector. Any other position opens the item's
	         // link in GrossPromotion and stores its timestamp under button_ plus position,
	         // marking it seen, then rebuilds the images so its red dot goes away; an item with
	         // timestamp -1 opens customer support instead.
	         if(position== 0){
	        	 buttonSelector.collapse();
	         }else{
	        	 if(!buttons.get(position).getTimestamp().equalsIgnoreCase("-1")){
	        		 GrossPromotion.show(activity, buttons.get(position).getLink());
	        		 FileUtils.setEventButtonInfo(activity, buttons.get(position).getTimestamp(), EVENT_BUTTON+position);
	        		 
	        		// removeAll with itself as argument empties the list before it is refilled.
	        		expandableItems.removeAll(expandableItems); 
	        		ArrayList<Item> withImages = loadImageResource(activity, buttons);
	        		for (int i = 0; i < buttons.size(); i++) {
	      		      expandableItems.add(new ExpandableItem(withImages.get(i).getImgresource())); 
	      		    }
	        		buttonSelector.showExpandableItems(expandableItems, gravity, mode);
	        		 try {
	        			 hideTimer.start();
	        		} catch (Exception e) {
	        		}
	        		 
	        	 }else{
	        		 CustomerSupport.show(activity, "", "", "", "", "");
	        	 }
	        	
	         }
	        
	      }
	    };
	    
	    // Items start hidden and become visible only when the selector expands; collapsing
	    // restarts the 5 second hide countdown and expanding cancels it.
	    buttonSelector.showExpandableItems(expandableItems, gravity, mode);
	    buttonSelector.setOnExpandableItemClickListener(onExpandableItemClick);
	    buttonSelector.setExpandableSelectorListener(new ExpandableSelectorListener() {
	        @Override
	        public void onExpand() {
	        	buttonSelector.ExpandableItemVisible();
	        	hideTimer.cancel();
	        }
	        @Override
	        public void onExpanded() {
	        }
	        @Override
	        public void onCollapse() {
	        	hideTimer.start();
	        	
	        }
	        @Override
	        public void onCollapsed() {
	        }
	      });
	    if(buttonSelector!=null){
	    	buttonSelector.ExpandableItemInVisible();
	    }
	}

	/** - Sets the image of each button; unseen events get a red dot
	 * @param: activity Activity
	 * @param: buttons list of buttons
   **/ 
	private ArrayList<Item> loadImageResource(Activity activity, ArrayList<Item> buttons){
		// Items from position 1 on compare the timestamp stored under button_ plus position with
		// the server timestamp: equal and non-zero means seen. An item with timestamp -1 always
		// gets the support image and never counts as new. Example: stored 500 and server 500 give
		// the plain web image; stored 500 and server 600, or nothing stored, give the red-dot
		// image and also turn the main button red.
		long lasttime = 0;
		boolean isnewEvent = false;
		for(int i=1; i<buttons.size(); i++){
			if(FileUtils.getEventButtonInfo(activity, EVENT_BUTTON+i)==null || FileUtils.getEventButtonInfo(activity, EVENT_BUTTON+i).equalsIgnoreCase("")){
		        lasttime = 0;
			}else{
				lasttime = Long.parseLong(FileUtils.getEventButtonInfo(activity, EVENT_BUTTON+i));
			}
			// The server timestamp is parsed only when something is stored, because the non-zero
			// test short-circuits first.
			if(lasttime != 0 && lasttime == Long.parseLong(buttons.get(i).getTimestamp())){
				if(buttons.get(i).getTimestamp().equalsIgnoreCase("-1")){
					buttons.get(i).setImgresource(R.drawable.button_cs);
				}else{	
			   		buttons.get(i).setImgresource(R.drawable.button_web);
			   	}
			}else{
				if(buttons.get(i).getTimestamp().equalsIgnoreCase("-1")){
					buttons.get(i).setImgresource(R.drawable.button_cs);
				}else{	
					buttons.get(i).setImgresource(R.drawable.button_web_reddot);
			   	}
				if(!buttons.get(i).getTimestamp().equalsIgnoreCase("-1")){
					isnewEvent = true;
				}
			}
			
		}
		if(isnewEvent){
			buttons.get(0).setImgresource(R.drawable.button_first_reddot);
		}else{
			buttons.get(0).setImgresource(R.drawable.button_first); 
		}
		// The list is changed in place and returned, so the caller's list carries the images as
		// well.
		return buttons;
	}
	
	
	/** - Shares a link to the facebook feed
	 * @param: activity Activity
	 * @param: link url to share
	 * @param: title title
	 * @param: imageUrl url of the image
	 * @param: description description of that
     * @param: fbTaskcompleted receives the share result
   **/ 
	public static CallbackManager sCallbackManager;
	
	/**
	 * Shares a link card with title, description and image through Facebook's share dialog when
	 * the device can show it, otherwise shows a toast. A new sCallbackManager is created for each
	 * share, so results reach fbTaskcompleted only through onActivityResult.
	 */
	public static void shareFacebookFeed(Activity activity, String link, String title, String imageUrl, String description,final M6_FBShareTaskCompleted fbTaskcompleted){
		
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		ShareDialog share = new ShareDialog(activity);
		if(ShareDialog.canShow(ShareLinkContent.class)){
		ShareLinkContent content = new ShareLinkContent.Builder()
		    .setContentTitle(title)
		    .setContentDescription(description)
		    .setContentUrl(Uri.parse(link))
		    .setImageUrl(Uri.parse(imageUrl))
		    .build();
		sCallbackManager = CallbackManager.Factory.create();
		share.registerCallback(sCallbackManager, new FacebookCallback<Sharer.Result>() {
		    public void onCancel() {
		       
		    	fbTaskcompleted.onCancel();
		}

		    public void onError(FacebookException error) {
		    
		    	fbTaskcompleted.onError(error);
		}

		    public void onSuccess(Sharer.Result result) {

		    	fbTaskcompleted.onSuccess(result);

		}});
		
		share.show(content);
		}else{
			Toast.makeText(activity, "Cannot use share function!Please update Facebook application.", Toast.LENGTH_SHORT).show();
		}
	}
	//Share facebook photo
	public static CallbackManager callbackManagerphoto;
	/**
	 * Loads the photo from disk as a bitmap and shares it through the Facebook share dialog in
	 * automatic mode, storing one callback manager in both static fields. Results appear only as
	 * toasts; a missing file shows a toast and other errors are printed.
	 */
	public static void sharePhotoToFacebook(final Activity activity, String photoPath, String caption) 
	{
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		sCallbackManager = callbackManagerphoto = CallbackManager.Factory.create();
	    try 
	    {
	        File file = new File(photoPath);
	        if (file.exists() == false)
	        {
	            Toast.makeText(activity, "Your photo is not exists!", Toast.LENGTH_LONG).show();
	        }
	        else
	        {
	            final Bitmap photo;
	            // try-with-resources closes the stream after decoding whether or not decoding
	            // succeeds.
	            try (FileInputStream in = new FileInputStream(file)) {
	                photo = BitmapFactory.decodeStream(in);
	            }
	            	
	            SharePhoto sharedPhoto = new SharePhoto.Builder()
	                    .setBitmap(photo)
	                    .setCaption(caption)
	                    .build();
	            try {
		            if (ShareDialog.canShow(SharePhotoContent.class)) 
		            {
		               SharePhotoContent content = new SharePhotoContent.Builder()
		                        .addPhoto(sharedPhoto)
		                        .build();
		               ShareDialog dialog=new ShareDialog(activity);
		               dialog.show(content,(ShareDialog.Mode.AUTOMATIC));
		                dialog.registerCallback(sCallbackManager, new FacebookCallback<Sharer.Result>() {
						    public void onCancel() {
						        Toast.makeText(activity, "Cancel", Toast.LENGTH_SHORT).show();
						    }

						    public void onError(FacebookException error) {
						        Toast.makeText(activity, "Error: "+error.getMessage(), Toast.LENGTH_SHORT).show();
						    }

						    public void onSuccess(Sharer.Result result) {
						        Toast.makeText(activity, "Thanh cong", Toast.LENGTH_SHORT).show();
						    }});
		            }
		            else
		            {
		            	Toast.makeText(activity, "Điện thoại đang là môi trường ảo hoặc không có facebook application", Toast.LENGTH_SHORT).show();
		            }
	             } catch (Exception e) {
								System.out.println("Error: "+e.getMessage());
					 }
	            
	        }

	    }
	    catch (FileNotFoundException e)
	    {
	    	System.out.println("FileNotFoundException: "+e.getMessage());
	    }
	    catch (Exception e)
	    {
	    	System.out.println("Exception Error: "+e.getMessage());
	    }
	}
	
	/***************************************************************
	 * Starts the login flow with loginType 0, which shows the login form.
	 */
	public void mainLogin(){
		try{
			// Login type 0 has no case in checkBan, so unless the install is banned this ends on
			// LoginActivity; it uses the act set earlier by init or mainLogin(Activity, int).
			checkNotification(DEFAULT_SHOWLOGIN);
		}catch (Exception e) {
			System.out.println("Error in Notification: " + e.getMessage());
			checkBan(DEFAULT_SHOWLOGIN);
		} 
	}
	
	/**
	 * It is used for register when the SDK send back data for success in login process
	 *@param l an OnLoginListener which is define for SDK's consumers to receive login result
	 *  */
	public void registerLoginListener( final OnLoginListener l){
		// Observers live in the static list, so a listener registered through any instance hears
		// every login; the same listener added twice is called twice.
		this.observers.add(l);
	}
	/** 
	 * It is used for remove listener when consumers don't want to send back data anymore
	 * @param l an OnLoginListener which is define for SDK's consumers to remove register in SDK
	 * */
	 public void removeOnLoginListener(final OnLoginListener l){
		 // Removes one occurrence; a listener added twice must be removed twice.
		 this.observers.remove(l);
	 }
	 /**
	  * It is used for SDK's consumer calling for the Zalo login form
	  * @param act indicate the context  
	  * @param zalologincompleted receives the Zalo login result
	  *  */
	 public void ZaloLogin(final Activity act, final M6_ZaloLoginCompleted zalologincompleted){
		 
	            // Opens the Zalo login screen and installs the static zalotaskcompleted hook,
	            // replacing one set by checkBan; completion forwards uid and OAuth code to
	            // zalologincompleted, while cancel only shows a message.
	            Intent intent = new Intent(act, M6_ZaloLoginActivity.class);
	            intent.putExtra("issocial", false);
		        act.startActivity(intent);
		        
		        zalotaskcompleted = new M6_ZaloTaskCompleted() {
		           
		            public void onComplete(final long uID, final String OAuthCode) {
		            	zalologincompleted.onComplete(uID, OAuthCode);
		            }
		            
		            public void onCancel() {
		            	Debug.showMgs(M6_LoginManager.act, "Cancel");
		            }
		        };
	 }
	 /**
	  * Static Zalo login hook; checkBan and ZaloLogin each replace it, and the last one set
	  * receives the result.
	  */
	 public static M6_ZaloTaskCompleted zalotaskcompleted;
	 
	 /**
	  * It is logout method. When consumer want to logout from the game, they should you this method
	  * @param act indicate the context  in class extended 
	  *  */
	public boolean Logout(final Activity act, final M6_LogoutListener l){
		boolean flag=false;
		try{
			// Signs out of ZaloSDK, removes the stored channel and clears cached social data when
			// a channel is stored, then calls the listener. Returns true only when all of it,
			// including the listener, ran without an exception; a null listener gives false after
			// the sign-out and clearing have run.
			ZaloSDK.Instance.unauthenticate();
			if(FileUtils.checkKeyExistLogin(act, "channel")){
				FileUtils.remove(act, "channel");
				FileUtils.clearcacheSocial(act);
				
			}
			l.onComplete();
			flag=true;
			
		}catch (Exception e) {
			System.out.println("LOGOUT: "+e.getMessage());
			flag=false;
			
		}
		 return flag;
	 }
	
	/**
	 * Returns the activity set by the first init or the latest mainLogin(Activity, int).
	 */
	public Activity getActivity(){
		return act;
	}
	
	public int getEnvironment(){
		return mEnv;
	}
	
	public String getSenderID(){
		return senderId;
	}
	
	/** 
	 * Forwards the result to the facebook callback managers.
	 * It is used in activity's onActivityResult method
	 * */
	public void onActivityResult(final Activity act, int requestCode, int resultCode, Intent data) {
		// Host activities must forward their results here for the Facebook invite and share
		// callbacks to fire.
		if (sCallbackManager != null) sCallbackManager.onActivityResult(requestCode, resultCode, data);
		if (callbackManagerphoto != null) callbackManagerphoto.onActivityResult(requestCode, resultCode, data);
	}
	/*******************************
	 * 
	 * public method will be called by main activity when onResume() be occured 
	 * 
	 */
	public void onResume() {
		// Both conditions reduce to an interval of at least 120000, which after init means the
		// stored policy was valid; otherwise the timer is never touched.
		if(networkCheckInterval!=0 && networkCheckInterval >= 120000){
			networkCheckTimer.start();
		}
	}

	/**********************************
	 * 
	 * public method will be called by main activity when onPause() be occured
	 * 
	 */
	public void onPause() {
		if(networkCheckInterval!=0 && networkCheckInterval >= 120000){
	    	 networkCheckTimer.cancel();
		}
	}

	/*******************************
	 * 
	 * public method will be called by main activity when onDestroy() be occured
	 * 
	 */
	public void onDestroy() {
		if(networkCheckInterval!=0 && networkCheckInterval >= 120000){
		 // Runs the timer's onFinish callback directly, which only prints; the countdown itself is
		 // stopped only by onPause.
		 networkCheckTimer.onFinish();
		}
	}
}
