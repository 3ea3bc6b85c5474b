/*
 * Reports a purchase to AppsFlyer by putting the five values into an event map under the library's
 * standard parameter names and sending it as a PURCHASE event. Values stay strings, as passed. Any
 * exception is caught and only printed, so a tracking failure never reaches the purchase flow.
 */
package vng.com.gtsdk.core.helper;

import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static void SendAFLogTracking(Context context, String price, String revenue, String contentType, String contentId,
                                         String currency) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.PRICE, price);
            eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, contentId);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
            // The given context is passed straight to AppsFlyer, which sends the event.
            AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);
            Utils.printLog("AFInAppEventType.PURCHASE: sent");
        } catch (Exception ex) {
            Utils.printLog("ERROR_AFInAppEventType.PURCHASE: " + ex.getMessage());
        }
    }

}
