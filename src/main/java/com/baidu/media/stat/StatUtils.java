package com.baidu.media.stat;

import com.baidu.stats.event.EventTracker;

/**
 * Usage statistics of the older pages, reported to the event tracker. An event with a label is
 * reported as "id:label".
 */
public final class StatUtils {
    /** A song was switched by the user (next/previous). */
    public static final String EVENT_SWITCH_NEXT = "MUS_SWITCH_NEXT";
    public static final String EVENT_SWITCH_PREVIOUS = "MUS_SWITCH_PREVIOUS";
    public static final String EVENT_EXIT = "MUS_EXIT";

    private StatUtils() {
    }

    public static void onEvent(String eventId) {
        EventTracker.getInstance().onEvent(eventId);
    }

    public static void onEventWithLabel(String eventId, String label) {
        onEvent(eventId + ":" + label);
    }

    /**
     * @param next true for a switch to the next song, false for the previous one
     */
    public static void onSwitchSong(boolean next) {
        onEvent(next ? EVENT_SWITCH_NEXT : EVENT_SWITCH_PREVIOUS);
    }

    public static void onExit() {
        onEvent(EVENT_EXIT);
    }
}
