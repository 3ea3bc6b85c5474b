/*
 * Holds the game activity and cached user id, access token and source URL strings, which init
 * resets to empty. getAccessTokenAndUserId only posts message 0 to staticHandler, whose
 * handleMessage then calls getAccessTokenAndUserId_Handle on that handler's looper thread.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ZaloSocialService {
	private static Activity _gameActivity;
	private static String TAG = "ZaloSocialService";
	
	private static String mUserIdString = "";
	private static String mAccessTokenString = "";

	private static String mAnalysicSourceURL = "";
	public static void init(Activity activity) {
		mUserIdString = "";
		mAccessTokenString = "";
		mAnalysicSourceURL = "";
		_gameActivity = activity;
	}
	public static String getAnalysicSoruceURL(){
		return mAnalysicSourceURL;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so that thread must have a Looper, such as the main thread.
	 */
	private static Handler staticHandler = new Handler(){
		@Override
	    public void handleMessage(Message msg) {  
	    	// On an interrupted thread the message is skipped, but super.handleMessage still runs.
	    	if (!Thread.currentThread().isInterrupted()){  
	            switch (msg.what) {      
	            case 0:  
	            	getAccessTokenAndUserId_Handle();                 	                
	                break;                                             
	            }  
	            Log.i(TAG, "send message "+msg.what);
	        }  
	 
	        super.handleMessage(msg);  
	    }  
	};
	
	public static void setAnalysicSoruceURL(Uri uri){
	}
	public static void getAccessTokenAndUserId(){
		// Returns at once; the work happens later, when the looper delivers message 0.
		staticHandler.sendEmptyMessage(0);
	
	}
	public static void getAccessTokenAndUserId_Handle() {
		Log.d(TAG, "getAccessTokenAndUserId");
		
		
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public static void sharing(SDKSharingVO vo) {
	}
	public static void sendRequest(final String userId, final String message, final String appLink, final String data){
	}

	public static void deleteRequest(String requestId) 
	{
	}	
	
	public static void doSdkSharing(String textMsg, String textAttMg, String appPicture, String appTitle, String url){
		
	}
	public static native void nativeGetAccessTokenAndUserId(String userId, String accessToken);
	public static native void nativeSendRequestCallback(String data);
}
