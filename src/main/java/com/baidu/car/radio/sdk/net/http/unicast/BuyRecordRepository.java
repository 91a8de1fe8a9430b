/*
 * Issues order and history calls through XimalayaApi on the "iov" client and starts voice searches
 * through DcsManager. The request methods share one pattern: create an IOVResponse, subscribe an
 * IovResponseSubscriber that holds it, and return it. searchAudio returns nothing and instead
 * passes the caller's UploadCallback to DcsManager.
 */
package com.baidu.car.radio.sdk.net.http.unicast;

import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordStatus;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.StatusBean;
import com.baidu.car.radio.sdk.net.http.search.SearchHistory;

/**
 * 购买记录 的 Repository
 */
public final class BuyRecordRepository {

    private final SearchHistory audioRequest;

    public BuyRecordRepository() {
        this.audioRequest = new SearchHistory("audio");
    }

    /**
     * 请求购买记录
     *
     * @param page     购买专辑的 页码
     * @param type     购买的类型
     * @param useCache true 时 reqmethod 为 http，否则为 dcs
     * @return 购买记录数据
     */
    public IOVResponse<BuyRecordList> getBuyRecords(int page, String type, boolean useCache) {
        IOVResponse<BuyRecordList> localResponse = new IOVResponse<>();

        // useCache picks the reqmethod query value, so page 2 of type "album" with useCache false
        // requests page=2&type=album&reqmethod=dcs.
        RetrofitFactory.createService("iov", XimalayaApi.class)
                .getOrderRecords(page, type, useCache ? "http" : "dcs")
                .subscribe(new IovResponseSubscriber<BuyRecordList>(localResponse));

        return localResponse;
    }


    /**
     * 查询特定订单状态
     *
     * @param orderId 订单号
     * @return 订单的状态
     */
    public IOVResponse<BuyRecordStatus> getBuyRecordStatus(String orderId) {

        IOVResponse<BuyRecordStatus> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", XimalayaApi.class)
                .getOrderInfo(orderId)
                .subscribe(new IovResponseSubscriber<BuyRecordStatus>(localResponse));

        return localResponse;
    }

    /**
     * 取消订单
     *
     * @param orderId 订单号
     * @return 订单的状态
     */
    public IOVResponse<StatusBean> cancelOrder(String orderId, String sourceName) {

        IOVResponse<StatusBean> localResponse = new IOVResponse<>();

        // sourceName is sent as source_name alongside order_id.
        RetrofitFactory.createService("iov", XimalayaApi.class)
                .cancelOrderRequest(orderId, sourceName)
                .subscribe(new IovResponseSubscriber<StatusBean>(localResponse));

        return localResponse;
    }

    /**
     * 发起一个 语音 搜索操作
     *
     * @param query 需要搜索的 关键词
     */
    public void searchAudio(String query, UploadCallback callback) {
        // The query is concatenated into the dueros link as given, so the query "news" yields a
        // link ending in iovsearch?query=news.
        DcsManager.getInstance().uploadLinkClick(
                "dueros://audio_unicast/iovsearch?query=" + query,
                callback);
    }

    /**
     * 添加历史记录
     *
     * @param offsetMs   播放偏移量
     * @param audioToken token
     * @param sourceId   资源Id
     * @param sourceName 资源Id的来源
     */
    public void addHistory(String offsetMs, String audioToken, String sourceId, String sourceName) {

        // This response is a local dropped once subscribe returns, so callers get neither a result
        // nor an error for the history write.
        IOVResponse<Object> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", XimalayaApi.class)
                .addAudioHistory(offsetMs, audioToken, sourceId, sourceName)
                .subscribe(new IovResponseSubscriber<>(localResponse));

    }
}
