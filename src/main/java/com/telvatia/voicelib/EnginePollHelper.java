/*
 * A single instance reposts one runnable on a main-looper Handler, so Poll runs on the main thread
 * about every POLL_INTERVAL_MS. Pausing both sets a flag and removes the queued run, and resuming
 * restarts the chain once.
 */
package com.telvatia.voicelib;

import android.os.Handler;
import android.os.Looper;

import com.lorriria.TMG.ITMGContext;

/**
 * Polls the SDK on the main thread, so its events are delivered there.
 */
public class EnginePollHelper {
    /**
     * 33 ms gives about 30 polls per second (1000 / 33 ≈ 30.3).
     */
    private static final int POLL_INTERVAL_MS = 33;
    private static EnginePollHelper s_enginePollHelper = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPaused = false;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag ends the chain even if one run was already queued when pause was called.
            if (mPaused) return;
            ITMGContext.GetInstance(VoiceHelper.getInstance().getActivity()).Poll();
            // Each run schedules the next, so polling continues until pause breaks the chain.
            mHandler.postDelayed(mPollRunnable, POLL_INTERVAL_MS);
        }
    };

    public static void createEnginePollHelper() {
        if (s_enginePollHelper == null) {
            s_enginePollHelper = new EnginePollHelper();
            // Only the first call creates the helper and starts the chain; later calls do nothing.
            s_enginePollHelper.mHandler.post(s_enginePollHelper.mPollRunnable);
        }
    }

    public static void pauseEnginePollHelper() {
        if (s_enginePollHelper != null) {
            s_enginePollHelper.mPaused = true;
            // Drops the next run that is already queued, so no further Poll happens.
            s_enginePollHelper.mHandler.removeCallbacks(s_enginePollHelper.mPollRunnable);
        }
    }

    public static void resumeEnginePollHelper() {
        // Reposts only while paused, so repeated resumes cannot start a second chain and double
        // the polling rate.
        if (s_enginePollHelper != null && s_enginePollHelper.mPaused) {
            s_enginePollHelper.mPaused = false;
            s_enginePollHelper.mHandler.post(s_enginePollHelper.mPollRunnable);
        }
    }
}
