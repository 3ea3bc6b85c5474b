/*
 * Bridges Facebook login, sharing, game requests and invites into a Cocos2d-x game through static
 * state. init must run first: it stores the Activity, creates the CallbackManager and registers
 * callbacks on the game-request dialog, the LoginManager and the share dialog. The host must pass
 * activity results to onActivityResult so that those callbacks fire. A login result reaches native
 * code through nativeGetAccessTokenAndUserId, and invite recipients reach the Lua function whose
 * id fbViewInvite stored, through fbViewInviteCallBack. Share results go to the callback given to
 * the six-argument doSdkSharing.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;

import vng.com.gtsdk.core.social.SocialListener;
import vng.com.gtsdk.gtfacebookkit.social.GTFacebookSocial;

public class FacebookSocialService {
    private static String TAG = "FacebookSocialService";
    private static Activity _gameActivity;
    /**
     * Created in init; onActivityResult dereferences it, so calling that before init throws a
     * NullPointerException.
     */
    private static CallbackManager callbackManager;
    private static GameRequestDialog gameRequestDialog;
    private static ShareDialog shareDialog;

    /**
     * Set by the six-argument doSdkSharing and cleared by the five-argument one and by init; the
     * shareDialog callbacks report only to it.
     */
    private static BaseActivity.ICallllBack icallback;

    /**
     * -1 means no Lua function is registered, and fbViewInviteCallBack then logs and returns.
     */
    private static int luaFunc = -1; //lua callback function id

    private static String mAccessTokenString = "";
    private static String mUserIdString = "";
    private static String mAnalysicSourceURL = "";

    public static native void nativeGetAccessTokenAndUserId(String token, String userId);

    public static native void nativeSendRequestCallback(String callback);

    /**
     * Resetting the static state makes a repeated init start clean instead of carrying values over
     * from before.
     */
    public static void init(Activity activity) {
        mUserIdString = "";
        mAccessTokenString = "";
        mAnalysicSourceURL = "";
        icallback = null;

        _gameActivity = activity;
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        callbackManager = CallbackManager.Factory.create();

        gameRequestDialog = new GameRequestDialog(_gameActivity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(final GameRequestDialog.Result result) {
                ((Cocos2dxActivity) _gameActivity).
                        runOnGLThread(new Runnable() {
                            public void run() {
                                List<String> recipients = result.getRequestRecipients();
                                String requestRecipients = "";
                                for (int i = 0; i < recipients.size(); i++) {
                                    // Builds Lua-table-like text; for recipients a and b it gives
                                    // [0]='a',[1]='b', with a trailing comma. An empty list gives
                                    // an empty string.
                                    requestRecipients += String.format("[%d]='%s',", i, recipients.get(i));
                                }
                                fbViewInviteCallBack(requestRecipients);
                            }
                        });
            }

            @Override
            public void onCancel() {
                Log.d("", "Canceled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("", String.format("Error: %s", error.toString()));
            }
        });

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        ((Cocos2dxActivity) _gameActivity).
                                runOnGLThread(new Runnable() {
                                    public void run() {
                                        // Sends the new token and user id to native code on the GL
                                        // thread.
                                        nativeGetAccessTokenAndUserId(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                        Log.d("LoginManager", "onCancel");

                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("LoginManager", error.getMessage());
                    }
                });

        shareDialog = new ShareDialog(_gameActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Nothing is reported unless a callback was stored by the six-argument
                // doSdkSharing.
                if (icallback != null) {
                    icallback.onCallBack("0");
                    Log.d("facebboook", "onSuccess");
                }
            }

            @Override
            public void onCancel() {
                if (icallback != null) {
                    icallback.onCallBack("-1");
                    Log.d("facebboook", "onCancel");
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (icallback != null) {
                    icallback.onCallBack("-1");
                    Log.d("facebboook", "onError");
                }
            }
        });
    }

    public static void setAnalysicSoruceURL(Uri uri) {
        // A null uri keeps the previously stored value.
        if (uri != null) {
            String sourceURL = "";
            Set<String> queryNames = uri.getQueryParameterNames();
            for (Iterator<String> it = queryNames.iterator(); it.hasNext(); ) {
                String key = it.next();
                // For ?a=1&b=x this gives a='1',b='x', with keys in the order
                // getQueryParameterNames iterates them.
                sourceURL += String.format("%s='%s',", key, uri.getQueryParameter(key));
            }
            mAnalysicSourceURL = sourceURL;
        }
    }

    public static String getAnalysicSoruceURL() {
        return mAnalysicSourceURL;
    }

    public static void getAccessTokenAndUserId() {
        // The result arrives later through the LoginManager callback registered in init, once
        // onActivityResult forwards the activity result.
        LoginManager.getInstance().logInWithReadPermissions(_gameActivity, Arrays.asList("public_profile", "user_friends", "email"));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void sharing(SDKSharingVO sharingInfo) {

        doSdkSharing(sharingInfo._link, sharingInfo._name, sharingInfo._caption, sharingInfo._description, sharingInfo._picture);
    }

    public static void doSdkSharing(String link, String name, String caption, String description, String picture) {
        Log.d("facebboook", "1111111111111111111111");
        GTFacebookSocial.shareLink(_gameActivity, link, picture, name, description, new SocialListener<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String error) {

            }
        });

        // Clearing icallback means the shareDialog callbacks report nothing for this share, and
        // the listener above ignores every outcome.
        icallback = null;
    }

    /**
     * callback is used directly by the listener below, so it must not be null.
     */
    public static void doSdkSharing(String link, String name, String caption, String description, String picture, BaseActivity.ICallllBack callback) {
        Log.d("facebboook", "2222222222222222222");
        GTFacebookSocial.shareLink(_gameActivity, link, picture, name, description, new SocialListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                callback.onCallBack("0");
            }

            @Override
            public void onCancel() {
                callback.onCallBack("-1");
            }

            @Override
            public void onFail(String error) {
                callback.onCallBack("-1");
            }

        });

        // The shareLink listener above reports this share's result ("0", or "-1" on cancel or
        // error) to callback; icallback keeps it for the shareDialog callbacks in init().
        icallback = callback;
    }


    public static void sendRequest(String _shareTo, String _message, String _title, String _data) {
        // Null data becomes empty, and a null or empty message or title becomes "Gunny".
        if (null == _data) _data = "";
        if (null == _message || _message.equals("")) _message = "Gunny";
        if (null == _title || _title.equals("")) _title = "Gunny";
        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle(_title)
                .setMessage(_message)
                .setData(_data)
                .setTo(_shareTo)
                .build();

        // Uses the static show rather than the gameRequestDialog registered in init, so the
        // recipient callback in init is not the one attached to this dialog.
        GameRequestDialog.show(_gameActivity, content);
    }

    public static void deleteRequest(String _shareTo) {
        Bundle params = new Bundle();
        // The graph path is _shareTo itself, sent as a DELETE with no parameters under the current
        // access token. The completion callback ignores the response.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                _shareTo,
                params,
                HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                    }
                }
        );
        request.executeAsync();
    }

    public static void fbViewInvite(String _sender, String _text, String _userData, int _type, int funcId) {
        // Stored so that fbViewInviteCallBack knows which Lua function to call once the dialog
        // returns.
        luaFunc = funcId;

        GameRequestContent content;

        // Type 0 limits the choice to non-users of the app and 1 to users; any other value sets no
        // filter.
        if (_type == 0) { //APP_NON_USERS
            Log.d(TAG, "Facebook invites friends: => APP_NON_USERS");
            content = new GameRequestContent.Builder()
                    .setMessage(_text)
                    .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                    .build();
        } else if (_type == 1) { //APP_USERS
            Log.d(TAG, "Facebook invites friends: => APP_USERS");
            content = new GameRequestContent.Builder()
                    .setMessage(_text)
                    .setFilters(GameRequestContent.Filters.APP_USERS)
                    .build();
        } else { //ALL_USERS
            Log.d(TAG, "Facebook invites friends: => ALL_USERS");
            content = new GameRequestContent.Builder()
                    .setMessage(_text)
                    .build();
        }

        // Recipients come back through the onSuccess registered in init, which calls
        // fbViewInviteCallBack on the GL thread.
        gameRequestDialog.show(content);
    }

    public static void fbViewInviteCallBack(String result) {

        if (-1 == luaFunc) {
            Log.e(TAG, "callLua -> -1" + result);
            return;
        }

        try {
            // Uses reflection to reach the GL view's queueEvent so that the Lua call runs on the
            // GL thread. queueEvent is looked up on the superclass because it is declared there.
            Class cls = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");

            Method getInstance = cls.getDeclaredMethod("getInstance");
            Object instance = getInstance.invoke(cls);

            Method queueEvent = cls.getSuperclass().getDeclaredMethod("queueEvent", Runnable.class);

            queueEvent.invoke(instance, new Runnable() {
                public void run() {

                    try {
                        Class cls = Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge");

                        Method method = cls.getDeclaredMethod("callLuaFunctionWithString", Integer.TYPE, String.class);
                        // Reads luaFunc when the event runs, so a later fbViewInvite call made
                        // before then changes which function receives result.
                        method.invoke(cls, luaFunc, result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reflection failures are only printed; the Lua function then never receives the
            // result.
            e.printStackTrace();
        }
    }
}
