/*
 * Connects Lua scripts to the VoiceHelper voice SDK: each Lua call stores its Lua function ref in
 * callbackMap and its request data in cbExtDataMap under an operation name, then starts the SDK
 * work. The SDK answers with messages to cbHandler, which picks the ref by message code, parses
 * msg.obj as JSON, attaches the stored data as extData and passes both to luaCallback. luaCallback
 * runs the Lua function on the GL thread, then releases the ref, so a ref answers once unless
 * retained first. cbHandler reaches the SDK only through initSDK in loginImSdk.
 */
package com.sdk.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telvatia.voicelib.VoiceConstants;
import com.telvatia.voicelib.VoiceHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class ImSdkInterface {
    // Written on the GL thread by Lua's calls and read on the main thread by cbHandler. The request
    // data Lua passes may be null, which a ConcurrentHashMap refuses.
    private static Map<String, Integer> callbackMap = new ConcurrentHashMap<>();
    /**
     * Keyed like callbackMap; holds the request string that is echoed back as extData.
     */
    private static Map<String, String> cbExtDataMap = Collections.synchronizedMap(new HashMap<String, String>());

    // 登录IM（异步）
    public static void loginImSdk(final String data, int callback){
        Log.d("loginImSdk", "call loginImSdk ----------> " + data );
        // The login callback is registered before initSDK, so handler case INIT_CALLBACK can find
        // it.
        callbackMap.put("login",callback);
        cbExtDataMap.put("login", data);

        // When the SDK is already initialized, login answers at once with the request JSON itself,
        // plus an extData field holding the same request text. If data isn't a JSON object, the
        // exception is printed and the callback never runs.
        if(VoiceHelper.getInstance().bInit()){
            try {
                JSONObject jObj = new JSONObject(data);
                jObj.put("extData", data);
                luaCallback(callback, jObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            VoiceHelper.getInstance().initSDK(data, cbHandler);

        }

    }

    public static void setValue(String key, String value){
        Log.d("ImSdkInterface", "Key = " + key + ", value = " + value);
    }

    // 登出IM（同步）
    public static void uninit(){
        try {
            // Exceptions from logOff are printed and swallowed, so Lua sees no error.
            VoiceHelper.getInstance().logOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置是否自动停顿停止录音（非sdk自动）
    public static void setAutoPause(int flag){
        try {
            boolean autoPause = false;
            // Only 1 turns auto-pause on; any other flag turns it off.
            if(flag == 1) autoPause = true;
            VoiceHelper.getInstance().setAutoPause(autoPause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 释放lua function 并调用lua回调
    public static void luaCallback(final int lua_fun_ref, final String msg){
        try {
            // queueEvent defers the work, so the Lua function runs on the GL thread and this
            // method returns before Lua runs.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.d("luaCallback", "----------------------> " + msg);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_fun_ref, msg);
                    // Releasing right after the call means a ref fires once. cbHandler retains the
                    // long-lived otherMsgCb and AllRespInOneCb refs before each call to balance
                    // this release.
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(lua_fun_ref);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 注册lua的回调方法
    public static void setCallBackByName(String name, int lua_fun_ref){
        try {
            // Used for names that cbHandler reads, such as otherMsgCb and AllRespInOneCb, which
            // only this method registers.
            callbackMap.put(name, lua_fun_ref);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 语音相关
    public static void startAudioRecord(String data, int callback){
        callbackMap.put("audioRecord", callback);
        cbExtDataMap.put("audioRecord", data);
        // Success and failure of this recording both come back under the audioRecord key, from
        // cases START_RECORD_CALLBACK, RECORD_COMPLETE and UPLOAD_CALLBACK.
        VoiceHelper.getInstance().getPttHelper().startAudioRecord(data);
    }

    // 结束录音
    public static void endAudioRecord(int callback){
        // This callback fires only from case UPLOAD_CALLBACK, when the reply has useRecogn set to
        // true. A ref that never fired is released when a new one replaces it.
        Integer oldRef = callbackMap.put("endRecord", callback);
        if (oldRef != null) Cocos2dxLuaJavaBridge.releaseLuaFunction(oldRef);
        VoiceHelper.getInstance().getPttHelper().stopAudioRecord();
    }

    // 取消录音
    public static void cancelAudioRecord(int callback){
        callbackMap.put("cancelRecord", callback);
        // Answered by case CANCEL_RECORD_CALLBACK, which removes the entry.
        VoiceHelper.getInstance().getPttHelper().cancelAudioRecord();
    }

    // 播放音频
    public static void playAudio(String data, int callback){
        callbackMap.put("playRecord", callback);
        cbExtDataMap.put("playRecord", data);
        // Both the natural end of playback and a stop come back through case PLAY_FINISH.
        VoiceHelper.getInstance().getPttHelper().playAudio(data);
    }

    // 停止播放
    public static void stopPlayAudio(int callback){
        callbackMap.put("stopPlay", callback);
        // Answered by case PLAY_FINISH, after the playRecord callback.
        VoiceHelper.getInstance().getPttHelper().stopPlayAudio();
    }

    // 下载音频
    public static void downAudio(String data, int callback){
        callbackMap.put("downRecord", callback);
        cbExtDataMap.put("downRecord", data);
        // Answered by case DOWNLOAD_CALLBACK, with data attached as extData.
        VoiceHelper.getInstance().getPttHelper().downloadAudioFile(data);
    }

    // 获取语音转文本
    public static void getText(String data, int callback){
        try {
            callbackMap.put("getText", callback);
            cbExtDataMap.put("getText", data);
            // Answered by case SPEECH_TO_TEXT with data as extData. If the SDK throws here, the
            // error is logged and no callback runs.
            VoiceHelper.getInstance().getPttHelper().speechToText(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ImSdkInterface","getText error !");
        }
    }

    // 获取声道
    public static int getSpeakerLevel(){
        // No try here, unlike the setters: an SDK exception reaches the caller.
        return VoiceHelper.getInstance().getPttHelper().getSpeakerLevel();
    }

    // 获取音量等级
    public static int getSpeakerVolume(){
        return VoiceHelper.getInstance().getPttHelper().getSpeakerVolume();
    }

    // 设置音量等级
    public static void setSpeakerVolume(int volume){
        try {
            VoiceHelper.getInstance().getPttHelper().setSpeakerVolume(volume);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ImSdkInterface","setSpeakerVolume error !");
        }
    }

    // 获取麦克等级
    public static int getMicVolume(){
        return VoiceHelper.getInstance().getPttHelper().getMicVolume();
    }

    // 设置麦克等级
    public static void setMicVolume(int volume){
        try {
            VoiceHelper.getInstance().getPttHelper().setMicVolume(volume);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ImSdkInterface","setSpeakerVolume error !");
        }
    }

    // 检查麦克风权限
    public static int CheckMicPermission(){
        return VoiceHelper.getInstance().checkMicPermission();
    }

    // 设置是否开启语音转文本识别功能
    public static void setOpenRecognition(int flag){
        try {
            boolean useRecognition = false;
            // Only 1 turns recognition on; other flags turn it off.
            if(flag == 1) useRecognition = true;
            VoiceHelper.getInstance().getPttHelper().setUseRecognition(useRecognition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ImSdkInterface","setSpeakerVolume error !");
        }
    }

    /**
     * Bound to the main looper, so every SDK answer is handled on the main thread, whichever
     * thread sent it.
     */
    private static Handler cbHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                int iCaseCode = msg.what;
                // String.valueOf turns a null obj into "null", which JSONObject rejects. That
                // exception, like any other here, skips the rest, including AllRespInOneCb, and
                // only logs the message.
                String sRecv = String.valueOf(msg.obj);
                switch (iCaseCode) {
                    // 登录响应回调
                    case VoiceConstants.INIT_CALLBACK: {
                        if (callbackMap.containsKey("login")) {
                            int lua_fun_ref = callbackMap.get("login");
                            // sRecv is parsed only when a login callback exists; without one, the
                            // reply is just logged.
                            JSONObject jObj = new JSONObject(sRecv);
                            if (cbExtDataMap.containsKey("login")) {
                                jObj.put("extData", cbExtDataMap.get("login"));
                            }
                            luaCallback(lua_fun_ref, jObj.toString());
                        } else {
                            Log.d("ImSdkInterface", "has no login callback register !" );

                        }
                        break;
                    }
                    /* 录音响应回调 */
                    case VoiceConstants.START_RECORD_CALLBACK:
                        // A reply without retCode throws in the next check and is only logged.
                        JSONObject jObj = new JSONObject(sRecv);
                        // Only failures (a non-zero retCode) are reported here. Successful
                        // recordings come back through case UPLOAD_CALLBACK.
                        if (jObj.getInt("retCode") != 0) {
                            if (callbackMap.containsKey("audioRecord")) {
                                int lua_fun_ref = callbackMap.get("audioRecord");
                                if (cbExtDataMap.containsKey("audioRecord")) {
                                    jObj.put("extData", cbExtDataMap.get("audioRecord"));
                                }
                                luaCallback(lua_fun_ref, jObj.toString());
                            }else {
                                Log.d("ImSdkInterface", "has no audioRecord callback register !" );
                            }
                        }
                        break;
                    /* 停止录音响应回调 */
                    case VoiceConstants.RECORD_COMPLETE:
                        // A finished recording reuses the audioRecord ref registered by
                        // startAudioRecord.
                        if (callbackMap.containsKey("audioRecord")) {
                            int lua_fun_ref = callbackMap.get("audioRecord");
                            JSONObject extObj = new JSONObject(sRecv);
                            if (cbExtDataMap.containsKey("audioRecord")) {
                                extObj.put("extData", cbExtDataMap.get("audioRecord"));
                            }
                            luaCallback(lua_fun_ref,extObj.toString());
                        }else {
                            Log.d("ImSdkInterface", "has no audioRecord callback register !" );
                        }
                        break;
                    /* 取消录音响应回调 */
                    case VoiceConstants.CANCEL_RECORD_CALLBACK:
                        // Removed, as luaCallback releases it: each cancel answers its own ref.
                        if (callbackMap.containsKey("cancelRecord")) {
                            luaCallback(callbackMap.remove("cancelRecord"), new JSONObject(sRecv).toString());
                        }else {
                            Log.d("ImSdkInterface", "has no cancelRecord callback register !" );
                        }
                        break;
                    /* 语音转文本 */
                    case VoiceConstants.SPEECH_TO_TEXT:
                        if (callbackMap.containsKey("getText")) {
                            // Example: getText(data) stores data under getText, and the SDK reply
                            // comes back here with extData set to that data.
                            int lua_fun_ref = callbackMap.get("getText");
                            JSONObject byJObj = new JSONObject(sRecv);
                            if (cbExtDataMap.containsKey("getText")) {
                                byJObj.put("extData", cbExtDataMap.get("getText"));
                            }
                            luaCallback(lua_fun_ref, byJObj.toString());
                        }else {
                            Log.d("ImSdkInterface", "has no getText callback register !" );
                        }
                        break;
                    /* 录音数据可以回调(和普通录音回调互斥) */
                    case VoiceConstants.UPLOAD_CALLBACK:
                        JSONObject uJObj = new JSONObject(sRecv);
                        // A reply without useRecogn reaches no per-operation callback, only
                        // AllRespInOneCb.
                        if (uJObj.has("useRecogn")) {
                            boolean useRecogn = uJObj.getBoolean("useRecogn");
                            // With useRecogn false, the audioRecord callback gets the reply plus
                            // extData. With true, the endRecord callback gets the raw sRecv text
                            // with no extData.
                            if (!useRecogn) {
                                if (callbackMap.containsKey("audioRecord")) {
                                    int lua_fun_ref = callbackMap.get("audioRecord");
                                    if (cbExtDataMap.containsKey("audioRecord")) {
                                        uJObj.put("extData", cbExtDataMap.get("audioRecord"));
                                    }
                                    luaCallback(lua_fun_ref, uJObj.toString());
                                }else {
                                    Log.d("ImSdkInterface", "has no audioRecord callback register !" );
                                }
                            }else {
                                if (callbackMap.containsKey("endRecord")) {
                                    // Removed, as luaCallback releases it and a new stop must not
                                    // release it again.
                                    int lua_fun_ref = callbackMap.remove("endRecord");
                                    luaCallback(lua_fun_ref, sRecv);
                                }else {
                                    Log.d("ImSdkInterface", "has no endRecord callback register !" );
                                }
                            }
                        }
                        break;
                    /* 下载录音文件回调 */
                    case VoiceConstants.DOWNLOAD_CALLBACK:
                        if (callbackMap.containsKey("downRecord")) {
                            // Example: downAudio(data) stores data under downRecord, and the reply
                            // arrives here with extData set to that data.
                            int lua_fun_ref = callbackMap.get("downRecord");
                            JSONObject dJObj = new JSONObject(sRecv);
                            if (cbExtDataMap.containsKey("downRecord")) {
                                dJObj.put("extData", cbExtDataMap.get("downRecord"));
                            }
                            luaCallback(lua_fun_ref, dJObj.toString());
                        }else {
                            Log.d("ImSdkInterface", "has no downRecord callback register !" );
                        }
                        break;
                    /* 播放状态回调 */
                    case VoiceConstants.PLAY_FINISH:
                        if (callbackMap.containsKey("playRecord")) {
                            int lua_fun_ref = callbackMap.get("playRecord");
                            JSONObject pJObj = new JSONObject(sRecv);
                            if (cbExtDataMap.containsKey("playRecord")) {
                                pJObj.put("extData", cbExtDataMap.get("playRecord"));
                            }
                            luaCallback(lua_fun_ref, pJObj.toString());
                        }else {
                            Log.d("ImSdkInterface", "has no playRecord callback register !" );
                        }
                        // A stopped playback ends here too, which answers the stop callback once.
                        if (callbackMap.containsKey("stopPlay")) {
                            luaCallback(callbackMap.remove("stopPlay"), new JSONObject(sRecv).toString());
                        }
                        break;

                    default:
                        // Every message code not handled above goes to otherMsgCb.
                        if (callbackMap.containsKey("otherMsgCb")) {
                            int lua_fun_ref = callbackMap.get("otherMsgCb");
                            // Retained first, so the release inside luaCallback leaves the ref
                            // usable for the next message.
                            Cocos2dxLuaJavaBridge.retainLuaFunction(lua_fun_ref);
                            luaCallback(lua_fun_ref, new JSONObject(sRecv).toString());
                        } else {
                            Log.d("ImSdkInterface", "has no otherMsgCb callback register ! recv = " + sRecv);
                        }
                        break;
                }
                // Runs after whichever case handled the message, so this ref sees each message
                // that parsed without error, alongside its per-operation callback.
                if (callbackMap.containsKey("AllRespInOneCb")) {
                    int lua_fun_ref = callbackMap.get("AllRespInOneCb");
                    Cocos2dxLuaJavaBridge.retainLuaFunction(lua_fun_ref);
                    luaCallback(lua_fun_ref, new JSONObject(sRecv).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ImSdkInterface", "callback get Msg ============> " + msg.toString());
            }
        }
    };


}
