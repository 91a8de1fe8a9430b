/*
 * Wraps FeedApi calls on the "iov" client. Each method creates a fresh IOVResponse, subscribes an
 * IovResponseSubscriber built around it and returns that same object. With the synchronous RxJava
 * adapter set up in RetrofitFactory, the request has run by the time subscribe returns, so the
 * debug logs and the returned value come after the call completes.
 */
package com.baidu.car.radio.sdk.net.http.feed;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * AI 推荐与 Feed 的 Repository
 */
public class AIRepository {
    /**
     * 获取feed开关
     *
     * @return FeedSwitch对象
     */
    public IOVResponse<JsonObject> getFeedSwitch() {
        IOVResponse<JsonObject> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", FeedApi.class)
                .getFeedSwitchStatus()
                .subscribe(new IovResponseSubscriber<JsonObject>(localResponse));

        return localResponse;
    }

    /**
     * 请求ai推荐，上报场景码
     *
     * @param scenesId 场景码
     */
    public IOVResponse<Object> toggleAIPush(String scenesId) {
        IOVResponse<Object> localResponse = new IOVResponse<>();

        // The scene id is sent as the scenes_id query value to the feed index endpoint.
        RetrofitFactory.createService("iov", FeedApi.class)
                .getFeedIndex(scenesId)
                .subscribe(new IovResponseSubscriber<Object>(localResponse));

        Logger.debug("AIRepository", "toggleAIPush response result " + localResponse);
        return localResponse;
    }

    /**
     * 上报音频播放状态
     *
     * @param token      播放内容的token
     * @param scenesId   作为 audio_status 上报的状态
     * @param offsetms   播放偏移量
     * @param resourceId 作为 source_id 上报的资源 id
     */
    public IOVResponse<Boolean> toggleAIPlaybackState(String token, String scenesId, String offsetms,
                                                      String resourceId) {
        IOVResponse<Boolean> localResponse = new IOVResponse<>();

        // scenesId goes out as audio_status and resourceId as source_id; all four strings are sent
        // as query values.
        RetrofitFactory.createService("iov", FeedApi.class)
                .reportAudioPlayer(token, scenesId, offsetms, resourceId)
                .subscribe(new IovResponseSubscriber<Boolean>(localResponse));

        Logger.debug("AIRepository", "toggleAIPlaybackState response result " + localResponse);
        return localResponse;
    }

    /**
     * 设置 Feed 开启状态
     *
     * @param status true 打开 ；false 关闭
     * @return 开启结果
     */
    public IOVResponse<Object> setFeedSwitch(boolean status) {
        IOVResponse<Object> localResponse = new IOVResponse<>();
        // true maps to 1 and false to 0 for switchStatus; unlike the other calls here, this
        // subscriber is given an extra false argument.
        RetrofitFactory.createService("iov", FeedApi.class)
                .setFeedSwitchStatus(status ? 1 : 0)
                .subscribe(new IovResponseSubscriber<>(localResponse, false));
        return localResponse;
    }

    /**
     * 通过 feed地址 请求 feed 数据
     *
     * @param url feed 地址
     * @return 返回的 feed 信息
     */
    public IOVResponse<JsonArray> requestFeed(String url) {
        IOVResponse<JsonArray> localResponse = new IOVResponse<>();
        // With @Url, a full URL replaces the Retrofit base URL, while a relative one is resolved
        // against the IOV base.
        RetrofitFactory.createService("iov", FeedApi.class)
                .getFeedByUrl(url).subscribe(new IovResponseSubscriber<>(localResponse));
        Logger.debug("AIRepository", "toggleRequest response result " + localResponse);
        return localResponse;
    }
}
