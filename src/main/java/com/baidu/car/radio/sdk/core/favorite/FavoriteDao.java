package com.baidu.car.radio.sdk.core.favorite;

import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;

import java.util.List;

/**
 * 收藏数据访问类
 *
 */
public interface FavoriteDao {
    /**
     * 插入
     *
     * @param favoriteBean 收藏信息封装类
     */
    void insert(FavoriteBean favoriteBean);

    /**
     * 插入
     *
     * @param favoriteBeanList 收藏封装类组成的List
     */
    void insertAll(List<FavoriteBean> favoriteBeanList);

    /**
     * 更新
     *
     * @param sourceId   sourceId
     * @param moduleType moduleType
     * @param isLike     isLike
     * @param isModify   isModify
     */
    void updateFavorite(String sourceId, String moduleType, boolean isLike, boolean isModify);

    /**
     * 删除
     *
     * @param moduleType moduleType
     */
    void deleteByModuleType(String moduleType);

    /**
     * 删除
     */
    void deleteAll();

    /**
     * 查询
     *
     * @param sourceId   sourceId
     * @param moduleType moduleType
     * @return FavoriteBean
     */
    FavoriteBean findFavorite(String sourceId, String moduleType);
}
