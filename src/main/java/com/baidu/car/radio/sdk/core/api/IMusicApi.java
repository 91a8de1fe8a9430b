package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.base.lyric.Lyric;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.bean.SingerFilter;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.List;
import java.util.Map;

/**
 * 音乐模块对外的接口
 */
public interface IMusicApi {

    /**
     * 加载音乐首页
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean force);

    /**
     * 加载热门歌曲
     */
    void loadHotMusic(CarRadioDataCallback<MediaListEntity> callback);

    /**
     * 加载免费畅听歌曲
     *
     * @param callback 数据回调
     */
    void loadMusicFreeList(CarRadioDataCallback<MediaListEntity> callback);

    /**
     * This variant adds the isReLoadData flag; the one-argument form above takes none.
     */
    void loadMusicFreeList(CarRadioDataCallback<MediaListEntity> callback, boolean isReLoadData);

    /**
     * 加载猜你喜欢
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicGuessLike(CarRadioDataCallback<MediaListEntity> callback, boolean force, boolean onlyPlayable);

    /**
     * 加载Feed列表
     *
     * @param callback   数据回调
     * @param categoryId 当前音乐Feed id
     */
    void requestMusicFeedByCategory(CarRadioDataCallback<MediaListEntity> callback, String categoryId);

    /**
     * 获取所有音乐列表分类
     *
     * @param callback 数据回调
     * @param force    是否强制更新
     */
    void loadMusicAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载音乐分类列表
     *
     * @param cid      分类id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicCategory(String cid, CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载音乐排行榜
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicRankList(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载音乐专辑列表
     *
     * @param id       专辑列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicAlbum(String id, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 加载音乐收藏专辑列表
     *
     * @param id       专辑列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicFavoriteAlbum(String id, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);

    /**
     * 加载音乐歌曲列表
     *
     * @param id       歌曲列表id
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadMusicList(String id, CarRadioDataCallback<MediaListEntity> callback, boolean force, boolean onlyPlayable);


    /**
     * 加载歌词
     *
     * @param id       歌曲id
     * @param callback 数据回调
     */
    void loadLyric(String id, CarRadioDataCallback<Lyric> callback);

    /**
     * 加载音乐收藏列表
     *
     * @param callback 数据回调
     */
    void loadMusicFavorite(CarRadioDataCallback<List<MusicFavoriteBean>> callback);


    /**
     * 加载最近播放列表
     *
     * @param callback 数据回调
     */
    void loadMusicRecentPlay(CarRadioDataCallback<MediaListEntity> callback);

    /**
     * This variant adds the isReLoadData flag, like loadMusicFreeList; the one-argument form above
     * takes none.
     */
    void loadMusicRecentPlay(CarRadioDataCallback<MediaListEntity> callback, boolean isReLoadData);

    /**
     * 加载歌手列表
     *
     * @param callback  数据回调
     * @param isAbUrl   是否是混合车机数据
     * @param area      歌手地区
     * @param gender    歌手类型
     * @param firstname 歌手流派
     */
    void loadSingerList(CarRadioDataCallback<RenderCategoryListEntity> callback,
                        SingerFilter.AREA area, SingerFilter.TYPE gender, SingerFilter.GENRE firstname,
                        boolean isAbUrl);

    /**
     * 搜索歌手
     */
    void searchSinger(CarRadioDataCallback<RenderCategoryListEntity> callback, String keyword);

    /**
     * 搜索歌曲
     */
    void searchMusic(CarRadioDataCallback<MediaListEntity> callback, String keyword);

    /**
     * Toggles by PlayItem with a Boolean result in the callback. isFavorite below answers by
     * sourceId without a callback.
     */
    void toggleFavorite(CarRadioDataCallback<Boolean> callback, PlayItem item);

    /**
     * 查询音乐是否已经收藏
     *
     * @param sourceId 待查询的sourceId
     */
    boolean isFavorite(String sourceId);

    /**
     * Takes both songId and sourceId, and the answer arrives as a Map of String to Boolean rather
     * than as a single flag.
     */
    void fetchFavoriteStatus(String songId, String sourceId, CarRadioDataCallback<Map<String, Boolean>> result);

    /**
     * 加载歌词文本
     *
     * @param id       歌曲id
     * @param callback 数据回调
     */
    void loadMusicLyric(String id, CarRadioDataCallback<String> callback);

    /**
     * 搜索专辑
     */
    void searchAlbum(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword);

    /**
     * 搜索歌单
     */
    void searchMusicList(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword);

    /**
     * Deprecated. The result is a MediaListEntity delivered through the callback.
     */
    @Deprecated
    void changeVehicleMode(String mode, boolean isVehicleModeRecover, CarRadioDataCallback<MediaListEntity> callback);

    /**
     * Deprecated, while removeMyFavoriteMusic below is not.
     */
    @Deprecated
    void addMyFavoriteMusic(CarRadioDataCallback<Boolean> callback, String... pid);

    /**
     * 删除最近播放记录
     */
    void removeRecentPlay(CarRadioDataCallback<Boolean> callback, String... pid);

    /**
     * pid is varargs, so one call may remove several ids. A call with no ids is also legal Java
     * and gives an empty array.
     */
    void removeMyselfAlbum(CarRadioDataCallback<Boolean> callback, String... pid);

    /**
     * Varargs as in removeMyselfAlbum: several ids or none may be passed.
     */
    void removeMyFavoriteAlbum(CarRadioDataCallback<Boolean> callback, String... pid);

    /**
     * Varargs as in removeMyselfAlbum: several ids or none may be passed.
     */
    void removeMyFavoriteMusic(CarRadioDataCallback<Boolean> callback, String... pid);

    String getRecentPlayId();

    /**
     * The refreshed list arrives through the callback; the method itself returns nothing.
     */
    void refreshList(CarRadioDataCallback<MediaListEntity> callback, MediaListEntity list);

    String getMyselfAlbumId();

    String getMyFavoriteAlbumId();

    String getGuessLikeId();

    String getMyFavoriteMusicId();
}
