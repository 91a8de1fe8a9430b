/*
 * Carries one report: a string event id, an int event value and an optional parameter map, built
 * through the nested Builder. The Builder creates its map only on the first put, so an event built
 * without params holds a null map. build hands the Builder's map to the new object without copying
 * it, so later puts on the same Builder also appear in objects it built earlier.
 */
package com.baidu.car.radio.common.business.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报数据封装
 */
public final class EventData {

    public static Builder builder() {
        return new Builder();
    }

    public String getEventId() {
        return eventId;
    }

    public int getEvent() {
        return event;
    }

    /**
     * May return null when the Builder never received a parameter; otherwise it is the same map
     * the Builder filled.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Data{"
                + "eventId='" + eventId + '\''
                + ", event='" + event + '\''
                + ", params=" + params
                + '}';
    }

    /**
     * 数据上报Builder
     */
    public static class Builder {

        private String eventId;
        private int event;
        private Map<String, Object> params;

        /**
         * Lazily creates the map with an initial capacity of 1; the HashMap grows on its own when
         * more keys are added.
         */
        private Map<String, Object> ensureParams() {
            if (params == null) {
                params = new HashMap<>(1);
            }
            return params;
        }

        public Builder setEvent(final int event) {
            this.event = event;
            return this;
        }

        public Builder setEventId(final String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Putting the same key twice keeps the last value, because HashMap.put replaces it; this
         * holds across the int, string and module setters alike.
         */
        public Builder putIntParam(final String key, final int value) {
            ensureParams().put(key, value);
            return this;
        }

        public Builder putStringParam(final String key, final String value) {
            ensureParams().put(key, value);
            return this;
        }

        public EventData build() {
            return new EventData(eventId, event, params);
        }

        /**
         * Stores the module type under the fixed key "module"; a later putIntParam with that key
         * replaces it.
         */
        public Builder putModuleParam(int moduleType) {
            ensureParams().put("module", moduleType);
            return this;
        }
    }

    private final String eventId;
    private final int event;

    private final Map<String, Object> params;

    /**
     * Package-private, so outside this package instances come only from Builder.build.
     */
    EventData(final String eventId, final int event,
            final Map<String, Object> params) {
        this.eventId = eventId;
        this.event = event;
        this.params = params;
    }

}
