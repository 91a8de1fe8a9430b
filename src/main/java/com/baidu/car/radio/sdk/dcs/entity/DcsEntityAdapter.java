/*
 * Adapts a DcsEntity to DcsRecord by delegating expiry, mapping key and module type to the wrapped
 * entity, and returns that same entity from getEntity.
 */
package com.baidu.car.radio.sdk.dcs.entity;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.dcs.DcsRecord;
import kotlin.jvm.internal.Intrinsics;

public final class DcsEntityAdapter implements DcsRecord<DcsEntity> {

    @NonNull private final DcsEntity entity;

    public boolean isExpired() {
        return this.entity.isExpired();
    }

    @NonNull
    public String getMappingKey() {
        return this.entity.getMappingKey();
    }

    @NonNull
    public String getModuleType() {
        return this.entity.getModuleType();
    }

    /**
     * Rejects a null entity up front, because every other method dereferences it.
     */
    public DcsEntityAdapter(@NonNull DcsEntity dcsEntity) {
        Intrinsics.checkParameterIsNotNull(dcsEntity, "dcsEntity");
        this.entity = dcsEntity;
    }

    @NonNull
    public DcsEntity getEntity() {
        return this.entity;
    }
}
