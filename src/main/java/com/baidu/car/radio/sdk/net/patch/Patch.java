/*
 * Describes an update to one named field of some object, pairing the field name with an arbitrary
 * payload. Builder gathers field/value pairs in a lazily created HashMap, and build turns each
 * entry into its own Patch, so a later put for the same field replaces the earlier value.
 * getPayload casts the payload to whatever type the caller expects.
 */
package com.baidu.car.radio.sdk.net.patch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象更新块
 */
public final class Patch {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Map<String, Object> fields;

        public Builder() {
        }

        /**
         * The map is created only on the first put, so a Builder that never receives a field holds
         * no map and build takes its empty branch.
         */
        private Map<String, Object> ensureFields() {
            if (null == fields) {
                fields = new HashMap<>(1);
            }
            return fields;
        }

        public Builder put(String field, Object value) {
            ensureFields().put(field, value);
            return this;
        }

        /**
         * Yields one Patch per distinct field, in HashMap iteration order rather than put call
         * order. With no fields, it returns a new empty list.
         */
        public List<Patch> build() {
            if (null == fields || fields.isEmpty()) {
                return new ArrayList<>();
            }

            List<Patch> patchList = new ArrayList<>(fields.size());
            for (Map.Entry<String, Object> next : fields.entrySet()) {
                patchList.add(new Patch(next.getKey(), next.getValue()));
            }

            return patchList;
        }
    }

    private final String fieldName;
    // 此处可以传入任意的对象
    private final Object payload;

    public Patch(String fieldName, Object payload) {
        this.fieldName = fieldName;
        this.payload = payload;
    }

    public String getFieldName() {
        return fieldName;
    }

    public <T> T getPayload() {
        return (T) payload;
    }

    @Override
    public String toString() {
        return "Patch{" +
                "fieldName=" + fieldName +
                ", payload=" + payload +
                '}';
    }
}
