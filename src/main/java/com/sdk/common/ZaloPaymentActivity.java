/*
 * Sends a game purchase to GTPaymentManager. setPaymentInfo parses the wallet JSON into mObject,
 * and for payment type 99 it adds the transaction id, the rounded amount and the description. pay
 * reads those fields back into a PaymentInfo and starts the payment on the activity stored by
 * setCurrentActivity. On success, JniCallback.nativePayCallback(true, id, amount, "") is posted to
 * the GL thread; a failure sends AppJniHelper.payCallback(false).
 */
package com.sdk.common;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import utils.common.AppJniHelper;

import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.gtpaymentkit.listener.PaymentListener;

public class ZaloPaymentActivity {
	/**
	 * Shared by every instance. pay and its success callback both read it, and the success path
	 * casts it to Cocos2dxActivity, so it must be set before pay.
	 */
	protected static Activity _gameActivity;
	public static void setCurrentActivity(Activity activity) {
		_gameActivity = activity;
	}
	
	
	public static final long appID = 0L;
	public static final String privateKey1 = "YOUR_PRIVATE_KEY";

	
    private JSONObject mObject = null;
	private String TAG="ZaloPaymentActivity";

    public void setPaymentInfo(double amount, String serverId, String appTranxId, String pid, String description,
			String userId, String roleId,String walletJson){
    	try {
			Log.i("getSO6Wallet:",walletJson);
			mObject = new JSONObject(walletJson);
			int zalo_payment_type=0;
			if(mObject.has("zalo_payment_type"))
			zalo_payment_type=mObject.getInt("zalo_payment_type");
			// Only type 99 fills in appTranxID, suggestAmount and description; for other types the
			// wallet JSON must already carry them. Example: amount 12.6 rounds to 13 and is stored
			// as the string "13".
			if(zalo_payment_type==99)
			{
				pid = mObject.getString("pid");
				mObject.put("appTranxID", appTranxId);
				mObject.put("suggestAmount", Long.toString(Math.round(amount)));
				mObject.put("description", description);	
			Log.i("getSO6Wallet:","do google pay");
		}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	
    }
    public void pay(){
		try {
			
			// A missing key, or a null mObject when setPaymentInfo never ran, ends in the catch at
			// the bottom: no payment starts and no callback reaches the game.
			int zalo_payment_type=mObject.getInt("zalo_payment_type");
			Log.i(TAG,"pay:"+zalo_payment_type);
			String serverID=mObject.getString("serverID");
			String pid = mObject.getString("pid");
			String appTranxID = mObject.getString("appTranxID");
			// The add-info field carries the same transaction id.
			String addInfo = mObject.getString("appTranxID");
			String suggestAmount = mObject.getString("suggestAmount");
			String userID = mObject.getString("userId");
			String itemDisplayName = mObject.getString("orderName");
			String roleID=mObject.getString("roleId");
			Log.i(TAG,"222222222222222222:"+serverID);
			Log.i(TAG,"33333333333333333:"+pid);
			Log.i(TAG,"44444444444444444:"+appTranxID);
			Log.i(TAG,"5555555555555555:"+addInfo);
			Log.i(TAG,"6666666666666666:"+suggestAmount);
			Log.i(TAG,"7777777777777777777:"+userID);
			Log.i(TAG,"8888888888888888888:"+itemDisplayName);
			PaymentInfo paymentInfo = new PaymentInfo();
			// The user id sent is the GTSDK current user's; the userId read from the JSON is only
			// logged.
			paymentInfo.setUserID(GTSDK.currentUserInfo().userId);
			paymentInfo.setServerID(serverID);
			paymentInfo.setAddInfo(addInfo);
			paymentInfo.setAmount(Double.valueOf(suggestAmount));
			paymentInfo.setAppTransID(appTranxID);
			paymentInfo.setItemID(pid);
			paymentInfo.setItemDisplayName(itemDisplayName);
			paymentInfo.setRoleID(roleID);
			
			GTPaymentManager.pay(_gameActivity, paymentInfo, new PaymentListener(){

				@Override
				public void onSuccess() {
					try {
						// Both values are read from mObject when success is reported, so they come
						// from the latest setPaymentInfo call.
						final String appTransID = mObject.getString("appTranxID");
						final String amount = mObject.getString("suggestAmount"); 
						 ((Cocos2dxActivity)_gameActivity).runOnGLThread(new Runnable() {
		                        @Override
		                        public void run() {
		                        	 try {
		                        		   JniCallback.nativePayCallback(true,appTransID,Float.parseFloat(amount),"");
		                        	 } catch (Exception e){
		         			    		e.printStackTrace();
		         			    	}	
		                        }
		                    });
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				

				@Override
				public void onProcessing() {
					Log.i(TAG, " onProcessing.");
				}

				@Override
				public void onCancel() {
					Log.i(TAG, " onCancel.");
					// The game learns the order ended unpaid: nativePayCallback(false), through its pay relay
					AppJniHelper.payCallback(false);
				}

				@Override
				public void onFail(String message) {
					Log.i(TAG, " onComplete.");
					AppJniHelper.payCallback(false);
				}
				
			});
         	 
		} catch (Exception e){
    		e.printStackTrace();
    	}	
    	
    }

    

	
}
