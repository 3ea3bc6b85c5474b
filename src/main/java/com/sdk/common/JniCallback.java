/*
 * Declares the native entry points through which the Java SDK wrappers hand login, payment,
 * logout, init, Facebook and request results back to the game's native code. Each body comes from
 * a JNI library, and calling one before that library is loaded throws UnsatisfiedLinkError.
 */
package com.sdk.common;

public class JniCallback {

    public static native void nativeLoginCallback(boolean status, String userid, String username, String oauthcode, String loginType, String socialId);

    public static native void nativePayCallback(boolean status, String purchaseData, float amount, String currency);

    /**
     * Overload that carries no purchase details and reports only success or failure.
     */
    public static native void nativePayCallback(boolean status);

    public static native void nativeLogoutSdkCallback(boolean status);

    public static native void nativeInitSdkCallback(boolean status);

    public static native void nativeAnalyseSourceURLCallback(String sourceURL);

    public static native void nativeGetFaceBookListCallback(int appTag, String data);

    public static native void nativeSendRequestCallback(String data);

    public static native void nativeDeleteRequestCallback();

    public static native void nativeGetBinduidCallback(String oauthcode, String message, int status);

    public static native void nativeSetUnameJni(String uname);

    public static native void nativeMapGuestCallback(String userid);
}
