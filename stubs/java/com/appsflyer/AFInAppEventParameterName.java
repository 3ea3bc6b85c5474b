/*
 * Stand-in for the AppsFlyer SDK's event parameter names (com.appsflyer), which is not served.
 */
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String PRICE = "af_price";
    public static final String REVENUE = "af_revenue";
    public static final String CONTENT_TYPE = "af_content_type";
    public static final String CONTENT_ID = "af_content_id";
    public static final String CURRENCY = "af_currency";
}
