/*
 * Receives an SDK main event type with its Intent of extras; TMGPTTHelper implements it.
 */
package com.telvatia.voicelib;

import android.content.Intent;

import com.lorriria.TMG.ITMGContext;

public interface TMGDispatcherBase {
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, Intent data);
}
