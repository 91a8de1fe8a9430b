// Stand-in for the Baidu event statistics SDK (com.baidu.stats.event), which no registry serves:
// an analytics service. Plain stand-in: it counts the events the app reports and sends nothing
// anywhere. Only the members the app calls are here.
package com.baidu.stats.event;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private final Map<String, Integer> counts = new HashMap<>();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(String eventId) {
        Integer count = counts.get(eventId);
        counts.put(eventId, count == null ? 1 : count + 1);
        Log.d(TAG, "onEvent " + eventId);
    }
}
