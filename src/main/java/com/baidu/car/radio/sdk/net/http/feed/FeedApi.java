package com.baidu.car.radio.sdk.net.http.feed;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

/**
 * Feed 消息的 Api
 */
public interface FeedApi {

    /**
     * 获取 FeedSwitch 状态
     *
     * @return 开启状态
     */
    @GET("/bot_iovmusic/feed/getfeedswitch")
    Observable<IOVResponse<JsonObject>> getFeedSwitchStatus();

    /**
     * 用于设置 FeedSwitch 的状态
     *
     * @param switchStatus 1 打开 ；0 关闭
     * @return 开启结果
     */
    @GET("/bot_iovmusic/feed/setfeedswitch")
    Observable<IOVResponse<Object>> setFeedSwitchStatus(@Query("switchStatus") int switchStatus);

    /**
     * 请求 feed index
     *
     * @param isFirstEnter  场景 id
     * @return feed 信息
     */
    @GET("/bot_iovmusic/feed/index")
    Observable<IOVResponse<Object>> getFeedIndex(@Query("scenes_id") String isFirstEnter);

    /**
     * 获取 收藏
     *
     * @return  收藏列表
     */
    @GET("/bot_iovmusic/feed/Favorite")
    Observable<IOVResponse<List<DcsData>>> getFavorite(@Query("sourceId") String sourceId
            , @Query("sourceName") String sourceName);

    /**
     * 上报播放信息
     *
     * @param text token 播放的 token
     * @return 上报结果
     */
    @GET("/bot_iovmusic/feed/audioplayer")
    Observable<IOVResponse<Boolean>> reportAudioPlayer(
            @Query("token") String text,
            @Query("audio_status") String audioStatus,
            @Query("offset_ms") String offSetMs,
            @Query("source_id") String sourceId);

    /**
     * 通过 feed url 请求 feed 数据
     *
     * @param url feed url
     * @return feed 信息
     */
    @GET
    Observable<IOVResponse<JsonArray>> getFeedByUrl(@Url String url);
}
