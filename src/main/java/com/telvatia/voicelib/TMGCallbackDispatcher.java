/*
 * A lazily created singleton keeps sub dispatchers in registration order. It forwards each event's
 * type and data, unchanged, to all of them.
 */
package com.telvatia.voicelib;

import android.content.Intent;

import com.lorriria.TMG.ITMGContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's delegate: every event is handed to each registered sub dispatcher.
 */
public class TMGCallbackDispatcher extends ITMGContext.ITMGDelegate {
    private static TMGCallbackDispatcher _instance = null;
    private final List<TMGDispatcherBase> subDispatchers = new ArrayList<TMGDispatcherBase>();

    public static TMGCallbackDispatcher getInstance() {
        if (_instance == null) _instance = new TMGCallbackDispatcher();
        return _instance;
    }

    public void registerSubDispatcher(TMGDispatcherBase dispatcher) {
        // Duplicates, as judged by equals, are ignored, so a dispatcher never receives an event
        // twice.
        if (!subDispatchers.contains(dispatcher)) subDispatchers.add(dispatcher);
    }

    public void unregisterSubDispatcher(TMGDispatcherBase dispatcher) {
        subDispatchers.remove(dispatcher);
    }

    @Override
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
        // Iterates over a copy, so a dispatcher may register or unregister during an event without
        // a ConcurrentModificationException. Such changes take effect from the next event.
        for (TMGDispatcherBase dispatcher : new ArrayList<TMGDispatcherBase>(subDispatchers)) {
            dispatcher.OnEvent(type, data);
        }
    }
}
