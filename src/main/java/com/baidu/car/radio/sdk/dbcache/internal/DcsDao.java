package com.baidu.car.radio.sdk.dbcache.internal;

import kotlin.coroutines.Continuation;

import com.baidu.car.radio.sdk.cache.internal.base.entity.DcsEntity;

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
     * @param uuid   uuid
     * @param key    key
     * @return entity
     */
    DcsEntity findEntity(String uuid, String key);

    /**
     * 查找特定的缓存.
     *
     * @param key        key
     * @param uuid       uuid
     * @return 缓存
     */
    List<DcsEntity> findByKeyAndModule(String key, String uuid, String moduleType);

    /**
     * 保存缓存.
     *
     * @param entity dcs entity
     */
    Object insertEntity(DcsEntity entity, Continuation<? super Long> continuation);

    /**
     * 删除数据.
     *
     * @param uuid     uuid
     */
    Object deleteByUuid(String uuid, Continuation<? super Unit> continuation);

    /**
     * 更新特定uuid数据.
     *
     * @param uuid     uuid
     * @param newValue newValue
     */
    Object updateData(String uuid, String newValue, Continuation<? super Unit> continuation);

    /**
     * 删除数据.
     */
    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * 移除缓存.
     *
     * @param moduleType 模块
     * @param maxExpire  最大过时时间
     */
    void removeEntries(String moduleType, String maxExpire);

    /**
     * 查找特定Key的记录数.
     *
     * @param key        key
     * @param moduleType 模块
     * @return 数量
     */
    Object countByKey(String key, String moduleType, Continuation<? super Integer> continuation);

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
