/*
 * Stand-in for the voice SDK's context (com.lorriria.TMG), which is not served: the members the
 * game's voice code calls.
 */
package com.lorriria.TMG;

import android.content.Context;
import android.content.Intent;

public class ITMGContext {
    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE,
    }

    public enum ITMG_CHECK_MIC_STATUS {
        ITMG_PERMISSION_GRANTED,
        ITMG_PERMISSION_Denied,
        ITMG_PERMISSION_NotDetermined,
        ITMG_PERMISSION_ERROR,
    }

    public static abstract class ITMGDelegate {
        public abstract void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    private static ITMGContext instance;
    private final ITMGPTT ptt = new ITMGPTT();
    private ITMGDelegate delegate;

    public static ITMGContext GetInstance(Context context) {
        if (instance == null) instance = new ITMGContext();
        return instance;
    }

    public int SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
        return 0;
    }

    public int Init(String appId, String openId) {
        return 0;
    }

    public int Uninit() {
        return 0;
    }

    public int Pause() {
        return 0;
    }

    public int Resume() {
        return 0;
    }

    public void Poll() {
    }

    public ITMG_CHECK_MIC_STATUS CheckMicPermission() {
        return ITMG_CHECK_MIC_STATUS.ITMG_PERMISSION_NotDetermined;
    }

    public ITMGPTT GetPTT() {
        return ptt;
    }
}
