package com.baidu.car.radio.sdk.core.api;

import androidx.core.util.Predicate;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * Help to do simple command for media,
 * Maybe including
 * 1. player play、stop、pause、resume..
 * 2. page works  prev and next
 */
public interface IMediaHelper {

    /**
     * 执行播放选定的列表
     *
     * @param list     可播放列表  不允许嵌套多层
     * @param position 播放当前列表条目
     * @param play     是否立马播放
     * @param refresh  强制刷新播放当前列表
     */
    void playMediaList(MediaListEntity list, int position, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback, boolean refresh);

    /**
     * 执行播放选定的列表
     *
     * @param list     可播放列表  不允许嵌套多层
     * @param position 播放当前列表条目
     * @param play     是否立马播放
     * @param refresh  强制刷新播放当前列表
     * @param handler  再次播放碰到重复item 会调用接口
     *                 如果返回true 继续当前item
     */
    void playMediaList(MediaListEntity list, int position, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback, boolean refresh,
                       IPlaySameItemListener handler);
    /**
     * 执行播放选定的列表
     *
     * @param list     可播放列表  不允许嵌套多层
     * @param play     是否立马播放
     * @param refresh  强制刷新播放当前列表
     */
    void playMediaList(MediaListEntity list, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback, boolean refresh);

    /**
     * 执行播放选定的列表
     *
     * @param list     可播放列表  不允许嵌套多层
     * @param play     是否立马播放
     * @param refresh  强制刷新播放当前列表
     * @param handler  再次播放碰到重复item 会调用接口
     *                 如果返回true 继续当前item
     */
    void playMediaList(MediaListEntity list, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback, boolean refresh,
                       IPlaySameItemListener handler);

    /**
     * This is the shortest form with a position. There is no refresh flag and no
     * IPlaySameItemListener, so the implementation decides how a repeated item is handled.
     */
    void playMediaList(MediaListEntity list, int position, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback);

    /**
     * As the overload above, but without a position. This matches the other overloads that take no
     * position.
     */
    void playMediaList(MediaListEntity list, boolean play, boolean playingAppend,
                       CarRadioDataCallback<Object> callback);

    /**
     * 在当前条目后插入条目
     */
    void insertAfterCurrent(PlayItem propItem, boolean refresh, boolean isFirst);

    /**
     * 在当前条目后插入列表
     */
    void insertAfterCurrent(MediaListEntity list, boolean isRefresh);

    /**
     * 加载下一页
     *
     * @return 加载状态
     */
    LoadState nextPage();

    /**
     * 加载上一页
     *
     * @return 加载状态
     */
    LoadState previousPage();

    /**
     * 清空播放器所有数据
     */
    void reset();

    /**
     * 停止播放器
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 继续播放
     */
    void play();

    /**
     * 判断播放器是否在播放中
     *
     * @return 是否在播放中
     */
    boolean isPlaying();

    /**
     * 查询是否是当前播放列表
     *
     * @param sourceId 列表sourceId
     * @param caller   调用者标记
     * @return 是否是当前播放列表
     */
    boolean isCurrentPlayList(String sourceId, String caller);

    /**
     * 查询是否是当前播放条目
     *
     * @param sourceId 媒体列表uuid
     * @param albumId  专辑id
     * @param url      资源url
     * @return 是否是当前播放条目
     */
    boolean isCurrentItem(String sourceId, String albumId, String url);

    /**
     * 按类型获取上次播放列表
     */
    MediaListEntity getLastPlayingListWithType(String type);

    /**
     * 获取上次播放媒体资源列表数据
     */
    MediaListEntity getLastSource();

    /**
     * 执行初始化上次播放的数据
     */
    void initLastSource();

    /**
     * 获取上次播放列表sourceId
     *
     * @return 获取上次播放列表sourceId
     */
    String getLastSourceId();

    /**
     * 获取上次播放列表的播放进度
     */
    long getLastSourceProgress();

    /**
     * 是否自动加载下一页
     *
     * @param auto true启动自动加载 false 不自动加载
     */
    void setAutoLoad(boolean auto);

    /**
     * 给当前播放列表追加媒体资源
     *
     * @param list 播放列表
     */
    void append(MediaListEntity list);

    /**
     * 前插入媒体资源
     *
     * @param list 媒体资源列表
     */
    void prepend(MediaListEntity list);

    /**
     * 清理当前播放器数据
     * 以type 类型删除缓存的sourceId
     *
     * @param type type
     */
    void clear(String type);

    /**
     * 强制更新列表数据
     *
     * @param mediaList 当前源数据
     * @param converter 更新规则
     * @param callback  更新结果回调
     */
    void refreshCurPlayLists(String mediaList, Predicate<MediaListEntity> converter, CarRadioDataCallback<Boolean> callback);

    /**
     * This is the counterpart of refreshCurPlayLists for the last played list instead of the
     * current one. It takes the same converter argument and gives the same Boolean result.
     */
    void refreshLastPlayLists(String mediaList, Predicate<MediaListEntity> converter, CarRadioDataCallback<Boolean> callback);

    /**
     * Deprecated. The playMediaList overloads also take a list, a position and a
     * CarRadioDataCallback of Object.
     */
    @Deprecated
    void playMusicList(MediaListEntity list, int position, boolean isRefresh, boolean actionTriggered, CarRadioDataCallback<Object> callback);

    /**
     * Returns the list playing now. getLastSource gives the previously played one.
     */
    MediaListEntity getPlayingList();


}
