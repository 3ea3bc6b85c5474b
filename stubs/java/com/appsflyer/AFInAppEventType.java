/*
 * Stand-in for the AppsFlyer SDK's event names (com.appsflyer), which is not served.
 */
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
    public static final String LEVEL_ACHIEVED = "af_level_achieved";
}
