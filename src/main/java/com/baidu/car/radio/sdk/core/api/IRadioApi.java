package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

/**
 * 电台模块对外接口
 */
public interface IRadioApi {

    /**
     * 加载广播首页
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadRadioHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean force);

    /**
     * 加载热门广播
     *
     * @param callback 数据回调
     */
    void loadHotRadio(CarRadioDataCallback<MediaListEntity> callback);

    /**
     * 加载所有广播分类
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadRadioAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载广播城市列表
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadCityList(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载广播列表
     *
     * @param id       广播列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadRadioList(String id, CarRadioDataCallback<MediaListEntity> callback, boolean force, boolean onlyPlayable);

    /**
     * 加载电台频道
     *
     * @param callback  数据回调
     * @param channelId 播放频道的id
     */
    void loadChannelDetail(CarRadioDataCallback<MediaListEntity> callback, String channelId);

    /**
     * 加载最近播放列表
     *
     * @param callback     数据回调
     * @param force        是否强制加载
     * @param onlyLive   是否只加载直播节目
     */
    void loadRadioRecentPlay(CarRadioDataCallback<MediaListEntity> callback, boolean force,
                             boolean onlyLive);

    /**
     * 清空最近播放列表
     *
     * @param callback 加载完成回调
     */
    void clearRadioRecentPlay(CarRadioDataCallback<MediaListEntity> callback, boolean sort,
                              boolean onlyLive);

    /**
     * 加载收藏列表
     *
     * @param callback     数据回调
     * @param force        是否强制加载
     */
    void loadRadioFavoriteList(CarRadioDataCallback<MediaListEntity> callback,
                               boolean force, boolean onlyLive);


    /**
     * 清空收藏列表
     */
    void clearRadioFavorites(CarRadioDataCallback<MediaListEntity> callback,
                             boolean sort,
                             boolean onlyLive);

    /**
     * 搜索广播
     */
    void searchRadio(CarRadioDataCallback<MediaListEntity> callback, String keyword);

    /**
     * Takes a city id, a band (1 means fm, any other value am) and a frequency.
     */
    void queryOnlineRadioList(CarRadioDataCallback<MediaListEntity> callback, String cityId, int band, String frequency);

    /**
     * 是否已经被收藏
     *
     * @param listId 待查询的listId
     */
    boolean isFavorite(String listId);

    /**
     * 收藏广播
     *
     * @param listId 待变更的listId
     */
    @Deprecated
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, String listId);


    /**
     * This is one of three toggleFavorite overloads. The listId-only one above is deprecated, and
     * this one also takes a songId.
     */
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, String songId, String listId);

    /**
     * This is the PlayItem form, with the same signature as in IAudioApi and IMusicApi.
     */
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, PlayItem item);

    String getRadioFavoriteListId();


    String getRadioRecentPlayId();

    /**
     * The deprecated removals report a MediaListEntity, while removeRecentPlay and removeFavorites
     * below report only a Boolean.
     */
    @Deprecated
    void removeRadioFavorites(CarRadioDataCallback<MediaListEntity> callback, String... pid);

    @Deprecated
    void removeRadioRecentPlay(CarRadioDataCallback<MediaListEntity> callback, String... pid);

    /**
     * pids is varargs, and passing none is valid Java, so an implementation receives an empty
     * array then.
     */
    void removeRecentPlay(CarRadioDataCallback<Boolean> callback, String... pids);

    void removeFavorites(CarRadioDataCallback<Boolean> callback,  String... pids);
}
