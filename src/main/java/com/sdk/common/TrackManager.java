/*
 * Forwards game analytics events to Facebook App Events and AppsFlyer. init stores the activity
 * and context that every send uses. send decodes a tagged parameter string once, then walks the
 * comma-separated platform list and builds a Facebook or AppsFlyer event from the same values.
 * Several branches return rather than continue, which ends the whole call, so platforms listed
 * after such a branch get nothing. Any exception is swallowed silently, with the same effect.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class TrackManager {
	
	private static Activity _gameActivity = null;
	private static Context _context = null;

	public static final String APPSFLYER = "AF";
	public static final String FACEBOOK = "FB";
	public static final String GOOGLE = "GL";
	
	public static void init(Activity activity , Context context){ 
		_gameActivity = activity; 
		_context = context; 
		initParam(); 
		
	}
	public static void initParam(){
		try {
			String android_id = Settings.Secure.getString(_context.getContentResolver(),Settings.Secure.ANDROID_ID); 
		} catch (Exception e) {
		}
	} 	
	public static void onStart(){
	
	}
	public static void onPause(){
	
	}
	public static void onStop(){
		
	}
	public static void onDestroy(){
		
	}
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; without it the platform throws
		// SecurityException, which is not caught here.
		return tm.getDeviceId();
	}
	public static void onResume(){
		// Facebook app activation happens only after init has stored an activity.
		if(_gameActivity != null)
			AppEventsLogger.activateApp(_gameActivity.getApplication());
	}
	// eventParams: "||"-separated entries, each tagged with [allKeys], [allValues], [sumValue], [currency] or [customerUserID]
	public static void send(String platFormName, String eventName,	String eventParams) {
		try {
			String[] arrParam = eventParams.split("\\|\\|");
			String customerUserID ="";
			String allValues ="";
			String allKeys ="";
			String sumValue ="";
			String currency ="";
			// Each segment sets the field for the first tag it contains, checked in the order
			// below, with every copy of that tag removed. For example,
			// "[allKeys]a;b||[allValues]1;2||[sumValue]9.99||[currency]USD" gives allKeys "a;b",
			// allValues "1;2", sumValue "9.99" and currency "USD". Untagged segments are ignored,
			// and missing tags leave their field empty.
			for (int i = 0; i < arrParam.length; i++) {
				String singleParam = arrParam[i];
				if(singleParam.indexOf("[allKeys]") >= 0){
					allKeys = singleParam.replace("[allKeys]", "");
				}else if(singleParam.indexOf("[allValues]") >= 0){
					allValues = singleParam.replace("[allValues]", "");
				}else if(singleParam.indexOf("[sumValue]") >= 0){
					sumValue = singleParam.replace("[sumValue]", "");
				}else if(singleParam.indexOf("[currency]") >= 0){
					currency = singleParam.replace("[currency]", "");
				}else if(singleParam.indexOf("[customerUserID]") >= 0){
					customerUserID = singleParam.replace("[customerUserID]", "");
				}
			}
			Log.i("TrackManager",platFormName+"|"+eventName+"|"+eventParams);
			// Names other than FB and AF, including GL, are skipped, and an empty name list sends
			// nothing.
			String[] arrPlatformNames = TextUtils.split(platFormName, ",");
			for(int j=0;j<arrPlatformNames.length;j++){
				String singlePlatformName = arrPlatformNames[j];
				if(singlePlatformName.equals(FACEBOOK)){
					Log.i("TrackManager","fb send " + eventName);
					AppEventsLogger logger = AppEventsLogger.newLogger(_gameActivity,AccessToken.getCurrentAccessToken().getApplicationId());
					Bundle parameters = new Bundle();
					// Without both keys and values the event is sent bare. A Purchase needs a
					// numeric sumValue and an ISO currency code; otherwise the BigDecimal or
					// Currency call throws and send ends silently.
					if(allKeys.equals("") || allValues.equals("")){
						if(eventName.equals("Purchase")){
							logger.logPurchase(new BigDecimal(sumValue), Currency.getInstance(currency));
							return;// pure Params
						}
						
						// A non-empty sumValue is sent as the event's value and ends send; only an
						// event without a value continues to the next platform.
						if(!sumValue.equals("")){
							logger.logEvent(eventName,Double.parseDouble(sumValue));
							return;
						}else{
							logger.logEvent(eventName);
							continue;
						}
					}
					String[] arrKeys = TextUtils.split(allKeys,";");
					String[] arrValues = TextUtils.split(allValues,";");
					// Keys and values pair by position only when their counts match. With the
					// example above, a=1 and b=2 are attached, and a Purchase logs 9.99 USD with
					// them. Mismatched counts fall through to the bare sends below.
					if(arrKeys.length > 0 && arrValues.length > 0 && arrKeys.length == arrValues.length){
							for(int k =0;k<arrValues.length;k++){
								parameters.putString(arrKeys[k], arrValues[k] );
							}
						if(eventName.equals("Purchase")){
							logger.logPurchase(new BigDecimal(sumValue), Currency.getInstance(currency),parameters);
							return;
						}

						if(!sumValue.equals("")){
							logger.logEvent(eventName,Double.parseDouble(sumValue),parameters);
							return;
						}else{
							logger.logEvent(eventName,parameters);
							continue;
						}

					}
					
					if(eventName.equals("Purchase")){
							logger.logPurchase(new BigDecimal(sumValue), Currency.getInstance(currency));
							return;// pure Params
						}
						
						if(!sumValue.equals("")){
							logger.logEvent(eventName,Double.parseDouble(sumValue));
							return;
						}else{
							logger.logEvent(eventName);
							continue;
						}

				}else if(singlePlatformName.equals(APPSFLYER)){
					initParam();
					Log.i("TrackManager","APPSFLYER send " + eventName+" | "+eventParams);
					boolean logged_in_usertype = customerUserID.equals("");
					Map eventValue =new HashMap();
					// Paired keys and values fill eventValue for generic events; a missing or
					// mismatched list leaves it empty.
					if(allKeys.equals("") || allValues.equals("")){
					}else{
						String[] arrKeys = TextUtils.split(allKeys,";");
						String[] arrValues = TextUtils.split(allValues,";");
						if(arrKeys.length > 0 && arrValues.length > 0 && arrKeys.length == arrValues.length){
								for(int k =0;k<arrValues.length;k++){
									eventValue.put(arrKeys[k], arrValues[k] );
								}
						}
					}
					// A Purchase ignores eventValue. It sends sumValue as revenue and currency as
					// strings, along with the login type from MTOGameSdkActivity.
					if(eventName.equals("Purchase")){
						Map<String, String> purchase =new HashMap<String, String>();
						purchase.put("af_revenue", sumValue);
						purchase.put("af_content_type", MTOGameSdkActivity.getSdkLoginType());
						purchase.put("af_content_id", "2");
						purchase.put("af_currency", currency);
						AppsFlyerLib.getInstance().trackEvent(_context, AFInAppEventType.PURCHASE, new HashMap<String, Object>(purchase));
 						return;
					}else if(eventName.startsWith("Lv.",0) && eventName.length() > 3){
						Map<String, String> levelAchieved =new HashMap<String, String>();
						levelAchieved.put("af_level", eventName.substring(3));
						AppsFlyerLib.getInstance().trackEvent(_context, AFInAppEventType.LEVEL_ACHIEVED, new HashMap<String, Object>(levelAchieved));
						return;
					}
					// Any other event carries its parameters, plus sumValue as af_price, and the
					// loop then moves on to the next platform.
					if(!sumValue.equals("")){
						eventValue.put("af_price",sumValue);
					}
					AppsFlyerLib.getInstance().trackEvent(_context, eventName, eventValue);
				}
			}
		}catch(Exception e){
			
		}
	}

	
}
