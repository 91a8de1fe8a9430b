/*
 * Declares the audio module's public contract. Loaders for the home page, VIP zone, categories,
 * albums, track lists, history and purchases deliver results asynchronously through
 * CarRadioDataCallback, and most take a flag that requests a forced load. Favorite changes reach
 * listeners registered through the add and remove methods. The purchase flow runs loadPayOptions,
 * then startOrder with a PayOptionBean taken from the returned RenderPayPage, then getOrderStatus
 * by order id. A few queries, such as getPlayProcess, isMediaCached and isFavorite, return
 * directly instead of through a callback.
 */
package com.baidu.car.radio.sdk.core.api;

import android.util.Pair;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;

import java.util.Collection;

/**
 * 音频模块对外接口
 */
public interface IAudioApi {

    /**
     * Order type codes as plain ints: 0 for all, 1 for VIP, 2 for album. Unlike the action codes
     * in IActionPrecondition, they are consecutive values, not bit flags.
     */
    int ORDER_TYPE_ALL = 0;
    int ORDER_TYPE_VIP = 1;
    int ORDER_TYPE_ALBUM = 2;

    /**
     * 加载音频首页
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean force);

    /**
     * 加载vip专区数据
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadAudioVipZone(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 加载推荐的热门专辑
     *
     * @param callback 数据回调
     */
    void loadHotAudio(CarRadioDataCallback<RenderAlbumListEntity> callback);

    /**
     * 加载一键听的播放队列
     *
     * @param callback  数据回调
     * @param forceLoad 是否强制加载
     */
    void loadOneClickAudioList(CarRadioDataCallback<MediaListEntity> callback, boolean forceLoad);

    /**
     * 加载一键听专辑
     *
     * @param forceLoad 是否强制加载
     */
    void loadOneClickAlbumList(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean forceLoad);

    /**
     * 加载音频全分类
     *
     * @param callback 数据回调
     */
    void loadAudioAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean forceLoad);

    /**
     * 加载专辑分类下的专辑列表
     *
     * @param listId   列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadAlbums(String listId, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 加载音频列表
     *
     * @param listId   列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadAudioList(String listId, CarRadioDataCallback<Pair<AudioPlayProcess, MediaListEntity>> callback,
                       boolean force, boolean onlyPlayable);

    /**
     * Takes the same inputs as loadAudioList, but the callback gets only the MediaListEntity, with
     * no AudioPlayProcess paired with it.
     */
    void loadAudios(String listId, CarRadioDataCallback<MediaListEntity> callback, boolean force, boolean onlyPlayable);

    /**
     * 搜索音频
     */
    void searchAudio(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword);

    /**
     * Toggles favorite state for a PlayItem, and the callback receives a Boolean result.
     */
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, PlayItem item);

    /**
     * Deprecated overload that names the item by songId and sourceId strings instead of a
     * PlayItem.
     */
    @Deprecated
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, String songId, String sourceId);

    /**
     * Registers a listener for favorite changes; pair each call with removeFavoriteStateListener,
     * passing the same instance.
     */
    void addFavoriteStateListener(OnAudioFavoriteChangedListener listener);

    void removeFavoriteStateListener(OnAudioFavoriteChangedListener listener);

    /**
     * 收藏/取消收藏状态变更通知
     */
    interface OnAudioFavoriteChangedListener {
        /**
         * id names the changed item; isAdded is true when it was favorited and false when the
         * favorite was removed.
         */
        void onFavoriteChanged(String id, boolean isAdded);
    }

    /**
     * Two user-data binding modes, BAIDU and CP.
     */
    enum UserDataBindMode {
        BAIDU,
        CP
    }

    /**
     * 获取最近播放列表
     *
     * @param callback 数据回调，可重复回调
     */
    void loadAudioRecentPlay(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 获取订阅列表
     *
     * @param callback 数据回调
     */
    void loadAudioSubscribed(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 获取已购买列表
     *
     * @param callback 数据回调
     */
    void loadAudioPurchased(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 查询音频播放状态（非网络数据）
     *
     * @param sourceId 对应相应列表sourceId
     */
    AudioPlayProcess getPlayProcess(String sourceId);

    /**
     * 删除音频最近播放记录
     *
     * @param callback  删除结果回调
     * @param audioList 要删除的音频
     */
    void deleteHistory(Collection<String> audioList, CarRadioDataCallback<RenderAlbumListEntity> callback);

    /**
     * 清空最近播放列表
     */
    void clearHistory(CarRadioDataCallback<RenderAlbumListEntity> callback);

    /**
     * 加载购买页数据
     *
     * @param callback  数据回调
     * @param mediaType 订阅内容所属音源（如 radio，以服务端定义为准）
     * @param mediaKey  （广播 sourceId，音频 albumId，以服务端定义为准）
     */
    void loadPayOptions(CarRadioDataCallback<RenderPayPage> callback, String mediaType, String mediaKey);

    /**
     * 下单
     */
    void startOrder(RenderPayPage.PayOptionBean payOption, CarRadioDataCallback<RenderPayResult> callback);

    /**
     * 获取订单状态
     */
    BuyRecordBean getOrderStatus(String orderId);

    /**
     * 加载购买记录列表
     */
    void loadOrders(int type, int page, CarRadioDataCallback<BuyRecordList> callback);

    /**
     * 取消订阅
     */
    void cancelOrder(String type, String mediaId, CarRadioDataCallback<Boolean> callback);

    /**
     * Asynchronous form of loadCachedData that delivers the cached list for a type through the
     * callback.
     */
    void loadCacheData(String type, CarRadioDataCallback<MediaListEntity> callback);

    /**
     * Synchronous form of loadCacheData that returns the cached list for the type directly.
     */
    MediaListEntity loadCachedData(String type);

    /**
     * 检查某个音频Media 是否已经缓存了
     */
    boolean isMediaCached(PlayItem playItem);

    /**
     * 获取某个播放列表id是否已经被收藏
     */
    boolean isFavorite(String sourceId);

    /**
     * Fetches the subscription status of the PlayItem and delivers it as a Boolean through the
     * callback.
     */
    void fetchSubscriptionStatus(PlayItem playItem, CarRadioDataCallback<Boolean> callback);

    /**
     * Loads VIP packages as a RenderPayPage, the same page type that loadPayOptions returns.
     */
    void loadVipPacks(CarRadioDataCallback<RenderPayPage> callback, boolean force);

    /**
     * Subscribes by album id, and the callback receives a Boolean result.
     */
    void subscribeAlbum(String albumId, CarRadioDataCallback<Boolean> callback);

    /**
     * Reverses subscribeAlbum for the same album id, again reporting a Boolean.
     */
    void unsubscribeAlbum(String albumId, CarRadioDataCallback<Boolean> callback);
}
