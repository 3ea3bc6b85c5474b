/*
 * Stand-in for the native game library libddtank.so (outside code): it defines the natives that
 * the Java side calls to report SDK results, and records each call (record.h).
 */
#include "record.h"

#define JNI(cls, name) JNIEXPORT void JNICALL Java_##cls##_##name

JNI(com_sdk_common_JniCallback, nativeLoginCallback)(JNIEnv *env, jclass cls, jboolean status,
        jstring userid, jstring username, jstring oauthcode, jstring loginType, jstring socialId) {
    Line l; begin(&l, "nativeLoginCallback"); add_bool(&l, status); add_str(&l, env, userid);
    add_str(&l, env, username); add_str(&l, env, oauthcode); add_str(&l, env, loginType);
    add_str(&l, env, socialId); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativePayCallback__ZLjava_lang_String_2FLjava_lang_String_2)(JNIEnv *env,
        jclass cls, jboolean status, jstring purchaseData, jfloat amount, jstring currency) {
    Line l; begin(&l, "nativePayCallback"); add_bool(&l, status); add_str(&l, env, purchaseData);
    add_float(&l, amount); add_str(&l, env, currency); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativePayCallback__Z)(JNIEnv *env, jclass cls, jboolean status) {
    Line l; begin(&l, "nativePayCallback"); add_bool(&l, status); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeLogoutSdkCallback)(JNIEnv *env, jclass cls, jboolean status) {
    Line l; begin(&l, "nativeLogoutSdkCallback"); add_bool(&l, status); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeInitSdkCallback)(JNIEnv *env, jclass cls, jboolean status) {
    Line l; begin(&l, "nativeInitSdkCallback"); add_bool(&l, status); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeAnalyseSourceURLCallback)(JNIEnv *env, jclass cls, jstring url) {
    Line l; begin(&l, "nativeAnalyseSourceURLCallback"); add_str(&l, env, url); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeGetFaceBookListCallback)(JNIEnv *env, jclass cls, jint appTag, jstring data) {
    Line l; begin(&l, "nativeGetFaceBookListCallback"); add_int(&l, appTag); add_str(&l, env, data);
    record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeSendRequestCallback)(JNIEnv *env, jclass cls, jstring data) {
    Line l; begin(&l, "nativeSendRequestCallback"); add_str(&l, env, data); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeDeleteRequestCallback)(JNIEnv *env, jclass cls) {
    Line l; begin(&l, "nativeDeleteRequestCallback"); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeGetBinduidCallback)(JNIEnv *env, jclass cls, jstring oauthcode,
        jstring message, jint status) {
    Line l; begin(&l, "nativeGetBinduidCallback"); add_str(&l, env, oauthcode); add_str(&l, env, message);
    add_int(&l, status); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeSetUnameJni)(JNIEnv *env, jclass cls, jstring uname) {
    Line l; begin(&l, "nativeSetUnameJni"); add_str(&l, env, uname); record(env, &l);
}

JNI(com_sdk_common_JniCallback, nativeMapGuestCallback)(JNIEnv *env, jclass cls, jstring userid) {
    Line l; begin(&l, "nativeMapGuestCallback"); add_str(&l, env, userid); record(env, &l);
}

JNI(com_sdk_common_FacebookSocialService, nativeGetAccessTokenAndUserId)(JNIEnv *env, jclass cls,
        jstring token, jstring userId) {
    Line l; begin(&l, "FacebookSocialService.nativeGetAccessTokenAndUserId"); add_str(&l, env, token);
    add_str(&l, env, userId); record(env, &l);
}

JNI(com_sdk_common_FacebookSocialService, nativeSendRequestCallback)(JNIEnv *env, jclass cls, jstring data) {
    Line l; begin(&l, "FacebookSocialService.nativeSendRequestCallback"); add_str(&l, env, data);
    record(env, &l);
}

JNI(com_sdk_common_ZaloSocialService, nativeGetAccessTokenAndUserId)(JNIEnv *env, jclass cls,
        jstring userId, jstring accessToken) {
    Line l; begin(&l, "ZaloSocialService.nativeGetAccessTokenAndUserId"); add_str(&l, env, userId);
    add_str(&l, env, accessToken); record(env, &l);
}

JNI(com_sdk_common_ZaloSocialService, nativeSendRequestCallback)(JNIEnv *env, jclass cls, jstring data) {
    Line l; begin(&l, "ZaloSocialService.nativeSendRequestCallback"); add_str(&l, env, data);
    record(env, &l);
}

JNI(com_peldenia_ddtank_localNotification_LocalNotificationHelper, nativeLocalPushNotifications)(JNIEnv *env,
        jclass cls) {
    Line l; begin(&l, "nativeLocalPushNotifications"); record(env, &l);
}
