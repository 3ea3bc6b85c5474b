/*
 * Manages the voice SDK session for a game Activity. initSDK parses JSON credentials on the main
 * thread, initializes ITMGContext and reports the outcome to the caller's Handler as an
 * INIT_CALLBACK message. The _isInit flag gates everything that follows: onPause and onResume
 * forward lifecycle only after a successful init, and logOff tears the session down. The Activity
 * must be set through create or setActivity before initSDK, because the SDK context, the pause and
 * resume calls and the debug check all read it.
 */
package com.telvatia.voicelib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorriria.TMG.ITMGContext;

import org.json.JSONObject;

/**
 * Description:语音sdk帮助类
 */

public class VoiceHelper {
    public static VoiceHelper _instance = null;
    private String TAG = "VoiceHelper";

    private String _appId = "";
    private String _appKey = "";
    private String _identifier = "";
    private Activity _gameActivity = null;
    private boolean _isInit = false;
    private TMGPTTHelper _pttHelper = null;
    public Handler _callbackHandler = null;
    /**
     * Static, so setAutoPause changes the setting for any VoiceHelper, not just the singleton.
     */
    private static boolean _autoPause = true;

    public void create(Activity activity) {
        this._gameActivity = activity;
    }

    /**
     * Posting to the main looper makes initSDKT run on the main thread whatever thread the caller
     * is on. It also means the handler is reached asynchronously.
     */
    public void initSDK(final String data, final Handler handler) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initSDKT(data, handler);
            }
        });
    }

    public void initSDKT(String data, Handler handler) {
        try {
            // Once init has succeeded, repeat calls do nothing and send no message.
            if (!this._isInit) {
                JSONObject json = new JSONObject(data);
                if (json.has("appId"))
                    _appId = json.getString("appId");
                if (json.has("appKey"))
                    _appKey = json.getString("appKey");
                if (json.has("uid"))
                    _identifier = json.getString("uid");

                Log("AppId " + _appId + ", appkey = ***, identifier = " + _identifier);
                // If any of appId, appKey or uid is missing or empty, it returns without sending a
                // message, and _isInit stays false.
                if (this._appId.isEmpty()||this._appKey.isEmpty()||this._identifier.isEmpty()) return;

                ITMGContext context = ITMGContext.GetInstance(this._gameActivity);
                context.SetTMGDelegate(TMGCallbackDispatcher.getInstance());

                int result = context.Init(this._appId, this._identifier);
                Log("初始化 SDK ret ---------------------- " + result);
                // what is always INIT_CALLBACK; obj is a JSON string holding code, retCode and msg.
                Message message = new Message();
                message.what = VoiceConstants.INIT_CALLBACK;
                JSONObject retJson = new JSONObject();
                retJson.put("code", result);
                retJson.put("retCode", result);
                // The engine poll helper is started only for result 0, not for the 7015 and 1003
                // cases.
                if (result == 0) {
                    Log("初始化 SDK 成功");
                    retJson.put("msg", "success");
                    message.obj = retJson.toString();

                    EnginePollHelper.createEnginePollHelper();
                } else if (result == 7015 || result == 1003) {
                    // 初始化可用，但需检查 SDK 文件是否完整
                    retJson.put("code", 0);
                    Log("检查 SDK 文件是否完整，建议删除后重新导入 SDK");
                    retJson.put("msg", "init_success_but_need_update");
                    message.obj = retJson.toString();
                } else {
                    Log("初始化 SDK 失败");
                    retJson.put("msg", "init_failed");
                    message.obj = retJson.toString();
                    // On failure the handler gets the message but is not stored, and _isInit stays
                    // false, so a later initSDK can retry.
                    handler.sendMessage(message);
                    return;
                }
                // An existing PTT helper is reused and re-initialized with the current
                // credentials.
                if (this._pttHelper == null) this._pttHelper = new TMGPTTHelper();
                this._pttHelper.initHelper(this._appId, this._appKey, this._identifier);
                this._callbackHandler = handler;
                this._isInit = true;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // A JSON or SDK exception clears the flag. If it is thrown before sendMessage, the
            // handler hears nothing.
            e.printStackTrace();
            _isInit = false;
        }
    }

    public static VoiceHelper getInstance() {
        if (_instance == null) _instance = new VoiceHelper();
        return _instance;
    }

    public void setActivity(Activity ac) {
        this._gameActivity = ac;
    }

    public Activity getActivity() {
        return this._gameActivity;
    }

    public void onPause() {
        Log("VoiceHelper onPause --------- > " + this._isInit);
        if (!this._isInit) return;
        try {
            // With auto pause off, the lifecycle calls do nothing to the engine.
            if (_autoPause){
                EnginePollHelper.pauseEnginePollHelper();
                ITMGContext.GetInstance(this._gameActivity).Pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        Log("VoiceHelper onResume --------- > " + this._isInit);
        if (!this._isInit) return;
        try {
            if (_autoPause){
                EnginePollHelper.resumeEnginePollHelper();
                ITMGContext.GetInstance(this._gameActivity).Resume();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logOff() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(_isInit){
                        // The flag is cleared before teardown, so if unRegister throws, Uninit is
                        // skipped but the helper still reports itself as not initialized.
                        _isInit = false;
                        _pttHelper.unRegister();
                        ITMGContext.GetInstance(_gameActivity).Uninit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean bInit() {
        return this._isInit;
    }

    public String getAppId() {
        return this._appId;
    }

    public String getAppKey() {
        return this._appKey;
    }

    public String getIdentifier() {
        return this._identifier;
    }

    public Handler getCallbackHandler() {
        return this._callbackHandler;
    }

    public TMGPTTHelper getPttHelper(){
        return this._pttHelper;
    }

    public void setAutoPause(boolean autoPause){
        _autoPause = autoPause;
    }

    public void Log(String msg) {
        if(isDebugMode()){
            Log.d(TAG, "============> " + msg);
        }
    }

    public int checkMicPermission(){
        // Returns the ordinal of the SDK's permission enum, so the meaning of each int depends on
        // that enum's declaration order.
        return ITMGContext.GetInstance(_gameActivity).CheckMicPermission().ordinal();
    }

    public boolean isDebugMode() {
        boolean ret = false;
        try {
            // If no Activity has been set, the resulting exception is caught and false is
            // returned, so Log prints nothing until an Activity is present.
            ret = _gameActivity.getApplicationInfo() != null
                    && 0 != (_gameActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
