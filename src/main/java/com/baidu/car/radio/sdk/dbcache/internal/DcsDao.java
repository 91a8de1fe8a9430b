package com.baidu.car.radio.sdk.dbcache.internal;

import kotlin.coroutines.Continuation;

import com.baidu.car.radio.sdk.dcs.entity.DcsEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java. Their Object return
 * is either the result or the coroutine suspension marker. The other methods run synchronously on
 * the calling thread.
 */
public interface DcsDao {

    /**
     * 查找特定的缓存.
     *
     * @param key    key
     * @param uuid   uuid
     * @return entity
     */
    DcsEntity findEntity(String key, String uuid);

    /**
     * 查找特定的缓存.
     *
     * @param mappingKey mappingKey
     * @param moduleType 模块
     * @param uuid       uuid
     * @return 缓存
     */
    List<DcsEntity> findByKeyAndModule(String mappingKey, String moduleType, String uuid);

    /**
     * 保存缓存.
     *
     * @param entity dcs entity
     */
    Object insertEntity(DcsEntity entity, Continuation<? super Long> continuation);

    /**
     * 删除数据.
     *
     * @param mappingKey mappingKey
     */
    Object deleteByMappingKey(String mappingKey, Continuation<? super Unit> continuation);

    /**
     * 删除特定mappingKey的数据.
     *
     * @param mappingKey mappingKey
     * @param uuid       uuid
     */
    Object deleteGroup(String mappingKey, String uuid, Continuation<? super Unit> continuation);

    /**
     * 删除数据.
     */
    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * 移除缓存.
     *
     * @param moduleType 模块
     * @param uuid       uuid
     */
    void removeEntries(String moduleType, String uuid);

    /**
     * 删除特定Key的记录.
     *
     * @param key  key
     * @param uuid uuid
     * @return 数量
     */
    Object deleteEntity(String key, String uuid, Continuation<? super Integer> continuation);

    /**
     * 删除过期的数据.
     *
     * @param maxTimestampTime 限制值
     */
    Object deleteExpired(long maxTimestampTime, Continuation<? super Unit> continuation);

    /**
     * 查找过期的数据.
     */
    List<DcsEntity> findExpiredBefore(long timestamp);
}
