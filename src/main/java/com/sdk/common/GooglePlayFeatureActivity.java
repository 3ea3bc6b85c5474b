/*
 * Connects a Google Play Games client for the game and reports achievements and leaderboard scores
 * through it. initSdk builds the shared static client once and, unless a stored preference opts
 * out, starts a sign-in through login. The client's callbacks then either replay queued
 * achievement unlocks on connect or launch the sign-in resolution UI on failure. That UI returns
 * through activityResult under REQUEST_CODE_SIGN_IN, which reconnects on success and records an
 * opt-out when an automatic sign-in is cancelled. The static helpers all use mGoogleApiClient, so
 * initSdk must run before any of them.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.peldenia.gunnymobi.vn.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class GooglePlayFeatureActivity extends BaseActivity implements  
GoogleApiClient.ConnectionCallbacks,  
GoogleApiClient.OnConnectionFailedListener {  
	   
	    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;  
	    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;  
	    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002; 
	    private static final int REQUEST_CODE_SIGN_IN = 1; 
	    /**
	     * Shared by every static helper, and assigned only in initSdk, so it is null until that
	     * runs.
	     */
	    public static GoogleApiClient  mGoogleApiClient ;
	    public static GooglePlayFeatureActivity mContext = null ;
	    /**
	     * True while a sign-in started by initSdk is in progress. activityResult uses it to tell a
	     * cancelled automatic sign-in, which is stored as an opt-out, from one the player asked
	     * for.
	     */
	    private static boolean isAutoSignIn = false ;
	    /**
	     * Static, so the automatic sign-in check in initSdk happens at most once per process, even
	     * if another instance is initialised.
	     */
	    private static boolean isSignInGoogleService = false ;
	    
	    /**
	     * Set when showGoogleAchievement has to connect first; onConnected then opens the
	     * achievements screen and clears the flag.
	     */
	    private static boolean autoShowAchievement = false;
	    /**
	     * Achievement ids reported by setTrackEvent while the client was not connected;
	     * onConnected unlocks each of them.
	     */
	    private static ArrayList<String> achievements = new ArrayList<String>();
	    
	    // 登录连接处理结果  
	    private ConnectionResult mConnectionResult = null;  
	    private String TAG = "GooglePlusGameSdkActivity";  
	    
	    /**
	     * Guards only this instance: a second initSdk on the same object does nothing, but a new
	     * instance builds a new client and replaces the static one.
	     */
	    private boolean m_initSuccess = false;  
	    @Override  
	    public void initSdk() {	 
	    	if(m_initSuccess)
	            return;  

			mGoogleApiClient = new GoogleApiClient.Builder(_gameActivity)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.addConnectionCallbacks(this)  
			.addOnConnectionFailedListener(this)  
			.build();  
			m_initSuccess = true;
			mContext = this;
			Log.i(TAG, "initSdk");
			if(!isSignInGoogleService){
				isSignInGoogleService = true;
				// A stored DONOTAUTOSIGNIN of 1, written by setDonotAutoSignIn, suppresses the
				// automatic login; the default of 0 means sign in automatically.
				SharedPreferences prefs = _gameActivity.getSharedPreferences("GOOGLESERVICE",Cocos2dxActivity.MODE_PRIVATE);
				int doNotAutoSignIn = prefs.getInt("DONOTAUTOSIGNIN", 0);
				if(doNotAutoSignIn==0){
					isAutoSignIn = true;
					login();
				}
			}
	    }  
	  
	    @Override
	    public void login(){  
	           Log.d(TAG,"login callback...");  
	           Log.i("longma","login call");
	           if (!mGoogleApiClient.isConnected()&& !mGoogleApiClient.isConnecting()) {
	               // A failure saved by onConnectionFailed, and not resolved since, is resolved
	               // again instead, which opens the sign-in UI. If its intent cannot be sent, a
	               // plain connect is tried.
	               if (mConnectionResult == null || !mConnectionResult.hasResolution())
	                   mGoogleApiClient.connect();  
	               else
	                   try {  
	                       mConnectionResult.startResolutionForResult(_gameActivity, REQUEST_CODE_SIGN_IN);  
	                   } catch (IntentSender.SendIntentException e) {  
	                       mGoogleApiClient.connect();  
	                   }  
	           }
	    }  
	  
	    @Override
	    public void logout(){  
	  
	        // Acts only while connected; the client stays disconnected until the next login.
	        if (mGoogleApiClient.isConnected()) {  
	            mGoogleApiClient.disconnect();  
	        }  
	  
	    }  
	    @Override
	    public void onConnected(Bundle bundle) {  
	        Log.d( "GoogleApiClient",  "onConnected");  
	        // Clears the saved failure so that a later login connects directly instead of
	        // replaying an outdated resolution.
	        mConnectionResult = null;
	        ((Cocos2dxActivity)_gameActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < achievements.size(); i++) {
					Log.d( "GoogleApiClient",  "unlock google achievement 2" + achievements.get(i));  
		            Games.Achievements.unlock(mGoogleApiClient, achievements.get(i));
				}
				isAutoSignIn = false;
			}
	        });
	        if (autoShowAchievement) {
	        	showGoogleAchievement();
	        	autoShowAchievement = false;
			}
	    }  
	  
	    @Override
	    public void onConnectionSuspended(int cause) {  
	        // Reconnects at once after any suspension, whatever the cause.
	        mGoogleApiClient.connect();  
	    }  
	  
	    @Override
	    public void onConnectionFailed(ConnectionResult connectionResult) {  
	        hideLoading();
	        mConnectionResult = connectionResult;  
	        Log.d(TAG, "连接失败...." + connectionResult);
	        // A resolvable failure opens the sign-in UI, whose result comes back through
	        // activityResult. If launching it throws, a plain connect is retried; without a
	        // resolution the player only gets a toast.
	        if (mConnectionResult.hasResolution()) {  
	              
	            try {  
	            	connectionResult.startResolutionForResult(_gameActivity, REQUEST_CODE_SIGN_IN);
	                  
	            } catch (Exception e) {  
	                mGoogleApiClient.connect();  
	            }  
	              
	        } else {  
	              
	            Log.e( "GameSdkActivity", "onConnectionFailed errorCode = "+connectionResult.getErrorCode());  
	            Toast.makeText(_gameActivity, "There was an issue with sign in. Please try again later.", Toast.LENGTH_LONG).show();  
	            
			}
	          	    }
	    
	    /**
	     * params is a JSON object. level_achieved unlocks "id". leader_boards submits "level" as the
	     * score for leaderboard "id". Unlocks made while disconnected are queued, and a connect is
	     * started if none is pending. Any JSON or number parse error is logged and the event is
	     * dropped.
	     */
	    public static void setTrackEvent(String eventName, String params){
			try {
				// An empty params string skips the event, while a null one throws and is caught
				// below.
				if(!params.isEmpty()){
					JSONObject jsonObject = new JSONObject(params);
					if(eventName.equals("level_achieved")){
						String id = jsonObject.getString("id");
						Log.i("GoogleApiClient","unlock google achievent"+id);
						if(mGoogleApiClient.isConnected()){
							Games.Achievements.unlock(mGoogleApiClient, id);
						}else{
							// Both branches queue the id, but a connect is started only when none
							// is pending, so a call during a pending connect just waits for
							// onConnected.
							if(mGoogleApiClient.isConnecting()){
								achievements.add(id);
							}else{
								achievements.add(id);
								mGoogleApiClient.connect();
							}
						}
					}else if(eventName.equals("leader_boards")){
						String id = jsonObject.getString("id");
						// level arrives as a string, so "12" becomes 12; a non-numeric value
						// throws and no score is sent.
						int level = Integer.valueOf(jsonObject.getString("level"));
						Games.Leaderboards.submitScore(mGoogleApiClient, id, level);
					}
				}
			} catch (Exception e) {
				Log.d("sendGgsTrankEvent Exception", eventName + " "+ params);
			}
	    }
	    public static void showGoogleAchievement(){

	    	if(mGoogleApiClient.isConnected()){
	    		Log.i("longma","showGoogleAchievement");
				// Launched under REQUEST_CODE_SIGN_IN, so leaving the achievements screen also
				// delivers its result to the sign-in branch of activityResult.
				_gameActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_CODE_SIGN_IN);
			}else{
				Log.d( "GoogleApiClient",  "GoogleApiClient no connect when open ahcievement");
				if(!mGoogleApiClient.isConnecting()){
					mGoogleApiClient.connect();
					// The flag is set only when this call starts the connect; if a connect is
					// already pending, the screen is not opened afterwards.
					autoShowAchievement = true;
				}
			}
	    }
	    public static void showGoogleLeaderBoards(String id,int idx){
			if(mGoogleApiClient.isConnected()){
				// idx is used as the request code, so this screen's result reaches activityResult
				// under that value.
				_gameActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, id), idx); 
			   }else{
				   Log.d( "GoogleApiClient",  "GoogleApiClient no connect when open ahcievement");
				   // When disconnected, only a connect is started; the leaderboard is not opened
				   // once it completes.
				   if(!mGoogleApiClient.isConnecting())mGoogleApiClient.connect();
			   }	
	    }
	    private static void setDonotAutoSignIn(){
	    	SharedPreferences.Editor editor = _gameActivity.getSharedPreferences("GOOGLESERVICE",Cocos2dxActivity.MODE_PRIVATE).edit();
			editor.putInt("DONOTAUTOSIGNIN", 1);
			// commit writes synchronously, so the opt-out is stored before the caller continues.
			editor.commit();
	    }
		public static Toast makeSimpleDialog(Activity activity, String text){
			return Toast.makeText(activity, text, Toast.LENGTH_LONG);
		}
	    public static void activityResult(int requestCode, int resultCode, Intent data){
			Log.d("GoogleApiClient", "activityResult requestCode: "+requestCode + " resultCode: "+ resultCode);
			// 10001: games result code asking for a reconnect (user signed out from the games UI)
	     	if(requestCode==REQUEST_CODE_SIGN_IN && resultCode == 10001){
	     		mGoogleApiClient.disconnect();
	     		// Stores the opt-out so that future launches skip automatic sign-in. Because this
	     		// code is not RESULT_OK, the failure branch below also runs for it.
	     		setDonotAutoSignIn();
	     	}
	     	if(requestCode==REQUEST_CODE_SIGN_IN){
	     		if(resultCode ==Cocos2dxActivity.RESULT_OK){
		     		// Connects after the sign-in UI reports success; onConnected then replays the
		     		// queued unlocks.
		     		mGoogleApiClient.connect();
		     		isAutoSignIn = false;
		     	}else{
		     		Log.d("GoogleApiClient","sing fail "+ resultCode);
		     		// Only a cancelled automatic sign-in is remembered; cancelling one the player
		     		// started leaves automatic sign-in on.
		     		if(isAutoSignIn&&resultCode==Cocos2dxActivity.RESULT_CANCELED){
		    			setDonotAutoSignIn();
		     		}
		     		isAutoSignIn =false;
		     		// games activity result codes
		     		switch(resultCode) {
					case 10004:
						makeSimpleDialog(_gameActivity, _gameActivity.getString(R.string.app_misconfigured)).show();
						break;
					case 10003:
						makeSimpleDialog(_gameActivity, _gameActivity.getString(R.string.license_failed)).show();
						break;
					case 10002:
						makeSimpleDialog(_gameActivity, _gameActivity.getString(R.string.sign_in_failed)).show();
						break;
					case 10006:
						makeSimpleDialog(_gameActivity, _gameActivity.getString(R.string.app_send_failed)).show();
						break;
					// Any other code shows nothing beyond the log line above.
					default:
				}
		     	}
	     	}
	    }
}
