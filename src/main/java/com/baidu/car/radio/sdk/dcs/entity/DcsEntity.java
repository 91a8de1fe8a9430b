/*
 * Immutable value record holding a uuid, key, data, an expiry time in epoch milliseconds, a
 * mapping key, a module type and extra data. It offers value-based equals and hashCode over all
 * seven fields, plus a clock-based expiry check.
 */
package com.baidu.car.radio.sdk.dcs.entity;

import kotlin.jvm.internal.Intrinsics;

public final class DcsEntity {
    private final String uuid;
    private final String key;
    private final String data;
    private final long expireTimestamp;
    private final String mappingKey;
    private final String moduleType;
    private final String extendData;

    public DcsEntity(String uuid, String key, String data, long expireTimestamp,
                     String mappingKey, String moduleType, String extendData) {
        // Each String field is rejected when null at construction, so hashCode and equals can use
        // the fields later without null checks; expireTimestamp is a primitive and needs no check.
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(mappingKey, "mappingKey");
        Intrinsics.checkParameterIsNotNull(moduleType, "moduleType");
        Intrinsics.checkParameterIsNotNull(extendData, "extendData");
        this.uuid = uuid;
        this.key = key;
        this.data = data;
        this.expireTimestamp = expireTimestamp;
        this.mappingKey = mappingKey;
        this.moduleType = moduleType;
        this.extendData = extendData;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getKey() {
        return key;
    }

    public final String getData() {
        return data;
    }

    public final long getExpireTimestamp() {
        return expireTimestamp;
    }

    public final String getMappingKey() {
        return mappingKey;
    }

    public final String getModuleType() {
        return moduleType;
    }

    public final String getExtendData() {
        return extendData;
    }

    /**
     * The test is strictly greater, so a record whose expireTimestamp equals the current
     * millisecond still counts as live; e.g. expireTimestamp 1000 gives false at clock 1000 and
     * true at clock 1001.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() > expireTimestamp;
    }

    /**
     * Folds the seven field hashes with multiplier 31 in declaration order, the same fields equals
     * compares, so equal entities hash equally; int overflow simply wraps.
     */
    public int hashCode() {
        return (((((uuid.hashCode() * 31 + key.hashCode()) * 31
         + data.hashCode()) * 31 + Long.hashCode(expireTimestamp)) * 31 + mappingKey.hashCode()) * 31
          + moduleType.hashCode()) * 31 + extendData.hashCode();
    }

    /**
     * Prints every field in full, including data and extendData.
     */
    public String toString() {
        return "DcsEntity(uuid=" + uuid + ", key=" + key + ", data=" + data
         + ", expireTimestamp=" + expireTimestamp + ", mappingKey=" + mappingKey
          + ", moduleType=" + moduleType + ", extendData=" + extendData + ")";
    }

    /**
     * The identity check short-circuits to true; otherwise the other object must be a DcsEntity
     * whose seven fields all match, with expireTimestamp compared by value.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DcsEntity) {
                DcsEntity other = (DcsEntity)o;
                if (Intrinsics.areEqual(uuid, other.uuid) && Intrinsics.areEqual(key, other.key)
                 && Intrinsics.areEqual(data, other.data)
                  && expireTimestamp == other.expireTimestamp
                   && Intrinsics.areEqual(mappingKey, other.mappingKey)
                    && Intrinsics.areEqual(moduleType, other.moduleType)
                     && Intrinsics.areEqual(extendData, other.extendData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
