/*
 * Groups app identifier, name and secret strings as shared constants.
 */
package com.sdk.common;

public interface Constants {
    public static final String ZM_AppId = "YOUR_APP_ID";
    public static final String ZM_AppName = "op.mgunny";
    public static final String ZM_AppSecret = "YOUR_APP_SECRET";
}
