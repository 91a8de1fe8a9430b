package com.baidu.car.radio.sdk.core.favorite.audio;

import java.util.Collection;

/**
 * 有声收藏数据库ORM
 */
public interface AudioSubscriptionDao {
    /**
     * 添加一条有声专辑收藏信息
     * @param entity entity
     */
    void insert(AudioSubscriptionEntity entity);

    /**
     * 删除一条有声专辑收藏信息
     * @param albumId album id
     */
    void deleteByAlbumId(String albumId);

    /**
     * 批量插入有声专辑信息信息
     */
    void insertAll(Collection<AudioSubscriptionEntity> entities);

    /**
     * 找到一个有声信息
     * @param albumId album id
     * @return 有声信息
     */
    AudioSubscriptionEntity findByAlbumId(String albumId);

    /**
     * 清除所有数据库内容。
     */
    void clearAll();
}
