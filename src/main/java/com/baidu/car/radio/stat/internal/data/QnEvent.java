/*
 * Wraps one stat event as an immutable triple of event type, JSON payload and realtime flag.
 * Because the constructor is private, events are made only through the nested builders.
 * Factory.createKeyValue returns a KeyValueBuilder preset to NORMAL, which collects string
 * attributes and builds a {key, value, attrs} object. Factory.createObject returns an
 * ObjectBuilder preset to INTERNAL, which turns any object into a JSON object through Gson.
 * QNDataWrapper later reads the type and element to fill the upload envelope.
 */
package com.baidu.car.radio.stat.internal.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 标识一次单独的数据
 */
public final class QnEvent {
    /**
     * Becomes the numeric action code through getType when the event is wrapped for upload.
     */
    private final EventType eventType;
    /**
     * Both builders store a JsonObject here, so readers can rely on an object rather than a
     * primitive or an array.
     */
    private final JsonElement element;
    /**
     * KeyValueBuilder copies its own realtime field into this flag, while ObjectBuilder always
     * passes false.
     */
    private final boolean realtime;

    /**
     * QnEvent
     *
     * @param eventType 事件类型
     * @param element   element
     * @param realtime  是否实时上传
     */
    private QnEvent(EventType eventType, JsonElement element, boolean realtime) {
        this.eventType = eventType;
        this.element = element;
        this.realtime = realtime;
    }

    /**
     * EventType
     *
     * @return value
     */
    public final EventType getEventType() {
        return eventType;
    }

    /**
     * JsonElement
     *
     * @return value
     */
    public final JsonElement getElement() {
        return element;
    }

    /**
     * 是否实时上传
     *
     * @return value
     */
    public final boolean isRealtime() {
        return realtime;
    }

    /**
     * 用于手动创建 json 数据
     */
    public static final class Factory {
        /**
         * 键值对形式的自定义数据
         */
        public static final class KeyValueBuilder {
            private final EventType eventType;
            private final String key;
            private final String value;
            private boolean realtime;
            /**
             * A HashMap, so attribute keys are unique and a later value for the same key replaces
             * the earlier one.
             */
            private Map<String, String> attrs;

            /**
             * KeyValueBuilder
             *
             * @param eventType eventType
             * @param key       key
             * @param value     value
             */
            public KeyValueBuilder(EventType eventType, String key, String value) {
                // Kotlin's checks throw on a null argument before any field is set, so a builder
                // never holds a null key, value or type.
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(value, "value");
                this.eventType = eventType;
                this.key = key;
                this.value = value;
                this.attrs = new HashMap<String, String>();
            }

            /**
             * 设置事件自定义属性
             *
             * @param key   属性 key
             * @param value 属性 value
             * @return builder
             */
            public final KeyValueBuilder addAttr(String key, String value) {
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(value, "value");
                // Re-adding an existing key overwrites it, so the last call wins.
                this.attrs.put(key, value);
                return this;
            }

            /**
             * 设置事件自定义属性
             *
             * @param map 属性集合 map
             * @return builder
             */
            public final KeyValueBuilder addAttrs(Map<String, String> map) {
                Intrinsics.checkNotNullParameter(map, "map");
                // Entries in the given map override any attributes already present under the same
                // keys.
                this.attrs.putAll(map);
                return this;
            }

            /**
             * 创建 Json 数据
             *
             * @return QnEvent
             * @see QnEvent
             */
            public final QnEvent build() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("key", this.key);
                jsonObject.addProperty("value", this.value);
                // trigger_mode defaults to "default" only when the caller has not set it. This
                // writes into the builder's own map, so the key stays there for any later build on
                // the same builder.
                if (!this.attrs.containsKey("trigger_mode")) {
                    this.attrs.put("trigger_mode", "default");
                }
                // Gson turns the string map into a flat JSON object. For example, attrs
                // {"page":"home"} becomes {"page":"home","trigger_mode":"default"}.
                JsonObject jsonAttrs = new Gson().toJsonTree(attrs).getAsJsonObject();
                // 事件属性信息
                jsonObject.add("attrs", jsonAttrs);
                // Each call builds a fresh JsonObject, so the builder can be reused without
                // sharing payloads between events.
                return new QnEvent(this.eventType, jsonObject, this.realtime);
            }
        }

        /**
         * 对象映射形式的自定义数据
         */
        public static final class ObjectBuilder {
            private final EventType eventType;
            private final Object value;

            /**
             * ObjectBuilder
             *
             * @param eventType eventType
             * @param value     value
             */
            public ObjectBuilder(EventType eventType, Object value) {
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                Intrinsics.checkNotNullParameter(value, "value");
                this.eventType = eventType;
                this.value = value;
            }

            /**
             * 创建 Json 数据
             *
             * @return QnEvent
             */
            public final QnEvent build() {
                // getAsJsonObject throws IllegalStateException when the value does not serialize
                // to a JSON object, for example a String or a list. The realtime flag is fixed to
                // false here.
                return new QnEvent(this.eventType, new Gson().toJsonTree(this.value).getAsJsonObject(), false);
            }
        }

        /**
         * 创建键值对形式的自定义数据
         *
         * @param key   自定义属性 key
         * @param value 自定义属性 value
         * @return KeyValueBuilder
         */
        public final KeyValueBuilder createKeyValue(String key, String value) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            // Key-value events are always typed NORMAL, which is action 2.
            return new KeyValueBuilder(EventType.NORMAL, key, value);
        }

        /**
         * 创建对象形式的自定义数据
         *
         * @param value 自定义属性 value
         * @return ObjectBuilder
         */
        public final ObjectBuilder createObject(Object value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Object events are always typed INTERNAL, which is action 1.
            return new ObjectBuilder(EventType.INTERNAL, value);
        }
    }
}
