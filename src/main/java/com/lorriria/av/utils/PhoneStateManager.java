package com.lorriria.av.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Reports phone-call interruptions to a PhoneStatusListener. Only one source is active at a time,
 * and start() picks it: call-state callbacks, audio-mode callbacks, or polling of the audio mode.
 */
public class PhoneStateManager extends PhoneStateListener {
    private static final String TAG = "PhoneStateManager";
    Context mContext;
    Handler mMainHandler;
    private PhoneStatusListener mAudioStateListener;
    private AudioManager mAudioManager;
    private TelephonyManager mTelephonyManager;
    private int mCurrentCallState = TelephonyManager.CALL_STATE_IDLE;
    private boolean mInterrupt = false;

    // Timer have used in case of READ_PHONE_STATE permission deny, so it will start only the permission deny
    private boolean mTimerRunning = false;
    private int mLastMode = AudioManager.MODE_NORMAL;

    /**
     * Polling period for the fallback timer, so a call is noticed up to about one second late.
     */
    private final long TIMER_INTERVAL = 1000; // ms

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Read once into a local so that the null check and the calls below use the same
            // listener.
            PhoneStateManager.PhoneStatusListener listener = mAudioStateListener;

            if (mTimerRunning && listener != null) {
                int mode = mLastMode;
                // If getMode() throws, mode keeps the last value, so a failed read never flips the
                // interrupt state.
                try {
                    mode = mAudioManager.getMode();
                } catch (Throwable ignored) {

                }
                if(mLastMode != mode) {
                    mLastMode = mode;
                    QLog.i(TAG, "Audio mode changed. mode=" + mode);
                }
                // mInterrupt makes this edge-triggered. Each change into or out of MODE_IN_CALL is
                // reported once, and repeated polls of the same mode report nothing.
                if(mode == AudioManager.MODE_IN_CALL && !mInterrupt) {
                    mInterrupt = true;
                    listener.onInterruptedByPhoneCall();
                } else if(mode != AudioManager.MODE_IN_CALL && mInterrupt) {
                    mInterrupt = false;
                    listener.onResumedByPhoneCall();
                }

                // Reschedules only while mTimerRunning is set, so clearing the flag ends the chain
                // at the next tick.
                mMainHandler.postDelayed(mRunnable, TIMER_INTERVAL);
            }
        }
    };

    public PhoneStateManager(Context context, PhoneStatusListener listener) {
        mContext = context;
        mAudioStateListener = listener;

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * With the permission granted, call-state callbacks are used. Without it, API 31 and up uses
     * the mode-change listener and older versions poll every second.
     */
    public void start(){
        if (checkPhonePermission()) { // Check has READ_PHONE_STATE permission
            initPhoneStateListener();
        } else {
            if (ClientInfo.VERSION_SDK_INT >= Build.VERSION_CODES.S) {
                addOnModeChangedListener();
            } else {
                startPhoneStateTimer(); // if has no READ_PHONE_STATE permission, start timer
            }
        }
    }

    public void stop(){
        // A running timer or an added mode listener is undone even when the permission was granted
        // after start(); otherwise it chooses by permission and SDK level, as start() did.
        if(checkPhonePermission() && !mTimerRunning && mOnModeChangedListenerProxyInstance == null) {
            unInitPhoneStateListener();
        } else {
            if (ClientInfo.VERSION_SDK_INT >= Build.VERSION_CODES.S) {
                removeOnModeChangedListener();
            }  else {
                stopPhoneStateTimer();
            }
        }
    }

    /**
     * Callback invoked when device call state changes.
     *
     * @param state        call state
     * @param incomingNumber incoming phone number.
     * @see TelephonyManager#CALL_STATE_IDLE
     * @see TelephonyManager#CALL_STATE_RINGING
     * @see TelephonyManager#CALL_STATE_OFFHOOK
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        PhoneStateManager.PhoneStatusListener listener = this.mAudioStateListener;
        if (listener == null) {
            return;
        }

        // Repeated states are dropped. RINGING is stored but reports nothing; only OFFHOOK and
        // IDLE notify.
        if(mCurrentCallState == state) {
            return;
        }
        mCurrentCallState = state;

        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            listener.onInterruptedByPhoneCall();
        } else if(state == TelephonyManager.CALL_STATE_IDLE) {
            listener.onResumedByPhoneCall();
        }
    }

    private void initPhoneStateListener() {
        try {
            if (null != mTelephonyManager) {
                mTelephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                QLog.w(TAG, "TelephonyManager is null, start listen phone state failed.");
            }
        } catch (Throwable throwable) {
            QLog.e(TAG, "start listen phone state failed, " + throwable.getMessage());
        }
    }

    private void unInitPhoneStateListener() {
        try {
            if (null != mTelephonyManager) {
                mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            }
            // Reset so that after a later start() the first non-IDLE state counts as a change.
            mCurrentCallState = TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable throwable) {
            QLog.e(TAG, "stop listen phone state failed, " + throwable.getMessage());
        }
    }

    private boolean checkPhonePermission() {
        Context appContext = mContext.getApplicationContext();
        if (null == appContext) {
            // Without an application context the permission counts as denied, and a fallback
            // source is used.
            return false;
        }

        try {
            int permissionGranted = appContext.checkPermission(
                    "android.permission.READ_PHONE_STATE",
                    android.os.Process.myPid(),
                    android.os.Process.myUid());

            return (permissionGranted == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable throwable) {
            QLog.e(TAG, "check permission exception, " + throwable.getMessage());
            // A failed check counts as granted, so start() takes the call-state path.
            return true;
        }
    }

    private Class<?> mOnModeChangedListenerClass;
    private Object mOnModeChangedListenerProxyInstance;
    private void addOnModeChangedListener() {

        try {
            // Resolved by name at run time rather than referenced directly, and cached after the
            // first lookup.
            if(mOnModeChangedListenerClass == null)
                mOnModeChangedListenerClass = Class.forName("android.media.AudioManager$OnModeChangedListener");

            // Kept until removed, because removeOnModeChangedListener must be passed the same
            // instance that was added.
            if(mOnModeChangedListenerProxyInstance == null) {
                PhoneStateManager.AudioModeChangedListener listener = new PhoneStateManager.AudioModeChangedListener(this);
                mOnModeChangedListenerProxyInstance = Proxy.newProxyInstance(
                        mOnModeChangedListenerClass.getClassLoader(),
                        new Class[] { mOnModeChangedListenerClass },
                        listener);
            }

            Method method = AudioManager.class.getMethod("addOnModeChangedListener", Executor.class, mOnModeChangedListenerClass);

            // Delivers mode callbacks on the main thread, the same thread the polling runnable
            // uses.
            Executor executor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mMainHandler.post(command);
                }
            };
            method.invoke(mAudioManager, executor, mOnModeChangedListenerProxyInstance);
        } catch (Throwable throwable) {
            // Any failure here is logged and swallowed, and no other source is started in its
            // place.
            QLog.e(TAG, "add mode changed listener failed, " + throwable.getMessage());
        }
    }

    private void removeOnModeChangedListener() {
        try {
            if(mOnModeChangedListenerClass != null && mOnModeChangedListenerProxyInstance != null) {
                Method method = AudioManager.class.getMethod("removeOnModeChangedListener", mOnModeChangedListenerClass);
                method.invoke(mAudioManager, mOnModeChangedListenerProxyInstance);
                mOnModeChangedListenerProxyInstance = null;
            }
        } catch (Throwable throwable) {
            QLog.e(TAG, "remove mode changed listener failed, " + throwable.getMessage());
        }
    }

    /**
     * Invocation handler behind the proxy. It holds the manager weakly so the registered listener
     * does not keep the manager reachable.
     */
    static class AudioModeChangedListener implements InvocationHandler {
        private final WeakReference<PhoneStateManager> mPhoneStateManagerWeakReference;

        AudioModeChangedListener(PhoneStateManager phoneStateManager) {
            mPhoneStateManagerWeakReference = new WeakReference<>(phoneStateManager);
        }
        /**
         * Processes a method invocation on a proxy instance and returns
         * the result.  This method will be invoked on an invocation handler
         * when a method is invoked on a proxy instance that it is
         * associated with.
         *
         * @param proxy  the proxy instance that the method was invoked on
         * @param method the {@code Method} instance corresponding to
         *               the interface method invoked on the proxy instance.  The declaring
         *               class of the {@code Method} object will be the interface that
         *               the method was declared in, which may be a superinterface of the
         *               proxy interface that the proxy class inherits the method through.
         * @param args   an array of objects containing the values of the
         *               arguments passed in the method invocation on the proxy instance,
         *               or {@code null} if interface method takes no arguments.
         *               Arguments of primitive types are wrapped in instances of the
         *               appropriate primitive wrapper class, such as
         *               {@code java.lang.Integer} or {@code java.lang.Boolean}.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                // Only onModeChanged is handled. Any other method invoked on the proxy is ignored
                // and returns the proxy.
                if("onModeChanged".equals(method.getName())) {
                    // The mode arrives boxed as the single argument.
                    notifyAudioStateChanged((Integer) args[0]);
                }
            } catch (Throwable throwable) {
                QLog.e(TAG, "notify mode changed failed, " + throwable.getMessage());
            }
            return proxy;
        }

        private void notifyAudioStateChanged(int mode) {
            QLog.i(TAG, "Audio mode changed. mode=" + mode);

            PhoneStateManager mgr = mPhoneStateManagerWeakReference.get();
            // The manager has already been collected, so there is nothing to notify.
            if(mgr == null) {
                return;
            }

            PhoneStateManager.PhoneStatusListener listener = mgr.mAudioStateListener;
            if (listener == null) {
                return;
            }

            // Unlike polling, every MODE_IN_CALL report notifies, even when already interrupted.
            // Resume notifies only after an interrupt.
            if(mode == AudioManager.MODE_IN_CALL) {
                mgr.mInterrupt = true;
                listener.onInterruptedByPhoneCall();
            } else if(mgr.mInterrupt) {
                mgr.mInterrupt = false;
                listener.onResumedByPhoneCall();
            }
        }
    }

    private void startPhoneStateTimer() {
        // This guard keeps a second start from posting a second polling chain.
        if(!mTimerRunning) {
            mTimerRunning = true;
            mMainHandler.postDelayed(mRunnable, TIMER_INTERVAL);
            QLog.i(TAG, "startPhoneStateTimer");
        }
    }

    private void stopPhoneStateTimer() {
        if(mTimerRunning) {
            QLog.i(TAG, "stoPhoneStateTimer");
            // Only the flag is cleared. A tick already posted still runs once and then stops.
            mTimerRunning = false;
        }
    }

    /**
     * Callbacks for a call starting (onInterruptedByPhoneCall) and ending (onResumedByPhoneCall).
     */
    public interface PhoneStatusListener {
        void onInterruptedByPhoneCall();
        void onResumedByPhoneCall();
    }
}
