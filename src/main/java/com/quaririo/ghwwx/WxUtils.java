/*
 * Shares content through one of two game SDK share calls and hands the SDK's result string back to
 * a Lua function in a Cocos2d-x game. The static entry GHDDWxSend stores the Lua callback id on
 * the shared instance first, then calls sendMsg. Both share callbacks feed callLua, which uses
 * reflection to queue the Lua call on the GL surface view's event queue. The stored callback id is
 * the only state the share flow keeps between the call and its result.
 */
package com.quaririo.ghwwx;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sdk.common.BaseActivity;
import com.sdk.common.FacebookSocialService;
import com.sdk.common.MTOGameSdkActivity;

import java.lang.reflect.Method;

public class WxUtils {
    private static final String TAG = "WxUtils";
    /**
     * Created on the first getInstance call and then reused, so the static entry point and the SDK
     * callbacks all see the same luaFunc.
     */
    private static WxUtils gWxUtils;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private static final int THUMB_SIZE = 150;

    private String appId = "";
    private Activity activity = null;

    private WxUtils() { }

    public static WxUtils getInstance() {
        if (gWxUtils == null) {
            gWxUtils = new WxUtils();
        }
        return gWxUtils;
    }

    /**
     * The id is stored before sending so that a callback fired during sendMsg already has its
     * target. A second call overwrites the id, so results of earlier pending shares also go to the
     * newest id.
     */
    public static void GHDDWxSend(String filepath, String from, String title, String desc, int sendToWhere, int luaCallback) {
        WxUtils.getInstance().setLuaFunc(luaCallback);
        WxUtils.getInstance().sendMsg(filepath, title, desc, sendToWhere);
    }

    public void sendMsg(String filepath, String title, String desc, int sendToWhere) {
        Log.i(TAG,"filepath = " + filepath + ", title = " + title + ", desc = " + desc + ", sendToWhere = "+ sendToWhere);
        // A value of 0 selects the fixed-link share; any other value, negatives included, shares
        // desc and filepath. title is only logged on both paths.
        if(sendToWhere == 0){
            FacebookSocialService.doSdkSharing(
                    "https://game.example/",
                    "333",
                    "222",
                    "666",
                    "http://static.game.example/share/fxt.jpg",
                    new BaseActivity.ICallllBack() {
                        @Override
                        public void onCallBack(String result) {
                            Log.i("wxUtils", "share sendMsg onComplete");
                            // The SDK result string goes to Lua unchanged.
                            callLua(result);
                        }
                    }
            );
        } else {
            MTOGameSdkActivity.share(
                    "",
                    "",
                    desc,
                    filepath,
                    "",
                    new BaseActivity.ICallllBack() {
                        @Override
                        public void onCallBack(String result) {
                            Log.i("wxUtils", "share sendMsg onComplete");
                            callLua(result);
                        }

                    }
            );

        }
    }

    public boolean initWx(Activity act, String isAddTimeLine) {
        return false;
    }

    public boolean isSupport() {
        return false;
    }

    public boolean isInstallWx() {
        return false;
    }

    public boolean openWx() {
        return false;
    }

    public void getToken() {

    }

    public void logoutWx() {

    }

    public boolean setCallback(Intent intent) {
        return false;
    }

    /**
     * -1 means no Lua function is registered, and it is the starting value.
     */
    private int luaFunc = -1;

    public void setLuaFunc(int luafunc) {
        this.luaFunc = luafunc;
    }

    private void callLua(final String result) {
        // With no registered id the result is only logged as an error and dropped.
        if (-1 == luaFunc) {
            Log.e(TAG, "callLua -> " + result);
            return;
        }
        try {
            final Class cls = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");
            Method getInstance = cls.getDeclaredMethod("getInstance");
            Object glSurfaceView = getInstance.invoke(cls);

            final Class superclass = cls.getSuperclass();
            // getDeclaredMethod sees only methods declared by that exact class, so queueEvent is
            // looked up on the superclass, where this code expects it to be declared.
            Method queueEvent = superclass.getDeclaredMethod("queueEvent", Runnable.class);
            // The Lua call runs later, on the thread that drains the view's event queue, not on
            // the SDK callback thread. luaFunc is read when run executes, so a setLuaFunc in
            // between changes the target.
            queueEvent.invoke(glSurfaceView, new Runnable() {
                @Override
                public void run() {
                    try {
                        Class bridge = Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge");
                        Method callLuaFunction = bridge.getDeclaredMethod("callLuaFunctionWithString", Integer.TYPE, String.class);
                        callLuaFunction.invoke(bridge, luaFunc, result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any reflection failure is printed and the result is lost, and the caller is not
            // told.
            e.printStackTrace();
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean registerApp() {
        return false;
    }
}
