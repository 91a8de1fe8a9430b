package com.baidu.car.radio.sdk.core.api;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.google.gson.JsonArray;

/**
 * 汽车之音部分接口
 */
public interface IAIApi {

    /**
     * 获取主持人情况
     *
     * @param cb 获取回调
     */
    void checkPRStatus(CarRadioDataCallback<Boolean> cb);

    /**
     * @param item             item
     * @param uploadCallback   uploadCallback
     */
    @Deprecated
    void favorite(PlayItem item, UploadCallback<Object> uploadCallback);

    /**
     * 获取汽车之音列表
     *
     * @param callback 回调
     * @param isPlay   是否播放
     * @param isPause  isPause
     */
    @Deprecated
    void loadAIList(final CarRadioDataCallback<MediaListEntity> callback, boolean isPlay, boolean isPause);

    /**
     * Deprecated, like favorite and loadAIList. Unlike most methods here, it takes no callback, so
     * the caller gets no result or error code back. The interface places no constraint on the
     * module string; each implementation decides which values it handles.
     */
    @Deprecated
    void next(String module);

    /**
     * 注册汽车之音相关的监听
     *
     * @param owner              owner
     * @param onAiStatusCallback 状态
     */
    void registerAIGlobalObservable(LifecycleOwner owner,
                                    CarRadioDataCallback<MediaListEntity> onAiStatusCallback);

    /**
     * 设置主持人开启状态
     *
     * @param prFlag 是否开启
     * @param cb     回调
     */
    void setPREnabled(boolean prFlag, CarRadioDataCallback<Boolean> cb);

    /**
     * 单独播放
     *
     * @param module module
     * @param queue  queue
     * @param id     id
     * @param ai     ai
     */
    void toggleAIPlaybackState(String module, String queue, String id, String ai);

    /**
     * 推送数据过来处理
     *
     * @param pushString pushString
     * @param callback   callback
     */
    void toggleAIPush(String pushString, CarRadioDataCallback<Object> callback);

    /**
     * 新式的收藏、取消收藏方法
     *
     * @param callback 回调
     * @param item     收藏对象
     */
    void toggleFavorite(CarRadioDataCallback<OperateNotice> callback, PlayItem item);

    /**
     * 请求后台，查询列表内容
     *
     * @param query    查询字段
     * @param callback 回调
     */
    void toggleRequest(String query, CarRadioDataCallback<JsonArray> callback);
}
