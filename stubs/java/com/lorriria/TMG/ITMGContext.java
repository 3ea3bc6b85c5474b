/*
 * Stand-in for the voice SDK's context (com.lorriria.TMG), which is not served: the members the
 * game's voice code calls. Events the calls cause are queued and handed to the delegate on Poll,
 * each when it is due (SystemClock.uptimeMillis); Pause holds them until Resume. Init starts a
 * PhoneStateManager, whose reports of a phone call become events too.
 */
package com.lorriria.TMG;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;

import com.lorriria.av.utils.PhoneStateManager;
import com.lorriria.av.utils.QLog;

import java.util.ArrayList;
import java.util.List;

public class ITMGContext {
    /** Result codes of this stand-in (0 is success). */
    public static final int ERR_INVALID_ARGUMENT = 1, ERR_NO_FILE = 2, ERR_STATE = 3, ERR_NOT_AUTHORIZED = 4,
            ERR_NO_RECOGNITION = 5;

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE,
        ITMG_MAIN_EVENT_TYPE_PHONE_CALL_INTERRUPTED,
        ITMG_MAIN_EVENT_TYPE_PHONE_CALL_RESUMED,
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
    private final ITMGPTT ptt = new ITMGPTT(this);
    private final List<Object[]> events = new ArrayList<Object[]>();
    private ITMGDelegate delegate;
    private Context context;
    private PhoneStateManager phone;
    String appId, openId;
    private boolean paused;

    public static ITMGContext GetInstance(Context context) {
        if (instance == null) instance = new ITMGContext();
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    public int SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
        return 0;
    }

    public int Init(String appId, String openId) {
        if (appId == null || !appId.matches("[0-9]+") || openId == null || openId.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (this.appId != null) return ERR_STATE;
        this.appId = appId;
        this.openId = openId;
        phone = new PhoneStateManager(context, new PhoneStateManager.PhoneStatusListener() {
            public void onInterruptedByPhoneCall() {
                fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_PHONE_CALL_INTERRUPTED, new Intent().putExtra("result", 0), 0);
            }

            public void onResumedByPhoneCall() {
                fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_PHONE_CALL_RESUMED, new Intent().putExtra("result", 0), 0);
            }
        });
        phone.start();
        return 0;
    }

    public int Uninit() {
        if (appId == null) return ERR_STATE;
        phone.stop();
        appId = openId = null;
        ptt.reset();
        synchronized (events) {
            events.clear();
        }
        return 0;
    }

    public int Pause() {
        QLog.i("ITMGContext", "Pause");
        paused = true;
        return 0;
    }

    public int Resume() {
        QLog.i("ITMGContext", "Resume");
        paused = false;
        return 0;
    }

    /** Hands each due event to the delegate, in the order the calls caused them. */
    public void Poll() {
        long now = SystemClock.uptimeMillis();
        while (!paused) {
            Object[] event = null;
            synchronized (events) {
                for (Object[] e : events) {
                    if ((Long) e[2] <= now) {
                        event = e;
                        break;
                    }
                }
                if (event == null) return;
                events.remove(event);
            }
            if (delegate != null) delegate.OnEvent((ITMG_MAIN_EVENT_TYPE) event[0], (Intent) event[1]);
        }
    }

    void fire(ITMG_MAIN_EVENT_TYPE type, Intent data, long delayMs) {
        synchronized (events) {
            events.add(new Object[] {type, data, SystemClock.uptimeMillis() + delayMs});
        }
    }

    /** Makes the queued events of that type due now; false when there is none. */
    boolean advance(ITMG_MAIN_EVENT_TYPE type) {
        boolean found = false;
        synchronized (events) {
            for (Object[] e : events) {
                if (e[0] == type) {
                    e[2] = SystemClock.uptimeMillis();
                    found = true;
                }
            }
        }
        return found;
    }

    public ITMG_CHECK_MIC_STATUS CheckMicPermission() {
        if (context == null) return ITMG_CHECK_MIC_STATUS.ITMG_PERMISSION_ERROR;
        return context.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                ? ITMG_CHECK_MIC_STATUS.ITMG_PERMISSION_GRANTED : ITMG_CHECK_MIC_STATUS.ITMG_PERMISSION_Denied;
    }

    public ITMGPTT GetPTT() {
        return ptt;
    }
}
