package com.baidu.car.radio.sdk.net.http.unicast;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordStatus;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.StatusBean;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

/**
 * 喜马拉雅的 Api
 */
public interface XimalayaApi {
    /**
     * 获取主页的内容
     */
    @GET("/bot_iovunicast/ximalaya/homepage")
    Observable<IOVResponse<List<DcsData>>> getHomepage();

    /**
     * 获取 购买记录列表
     *
     * @param page 当前页码
     * @param type 记录类型
     */
    @GET("/bot_iovunicast/order/record")
    Observable<IOVResponse<BuyRecordList>> getOrderRecords(
            @Query("page") int page,
            @Query("type") String type,
            @Query("reqmethod") String useMethod);

    /**
     * 获取特定订单的状态
     */
    @GET("/bot_iovunicast/order/info")
    Observable<IOVResponse<BuyRecordStatus>> getOrderInfo(@Query("order_id") String orderId);

    /**
     * 取消特定订单
     */
    @GET("/bot_iovunicast/order/cancel")
    Observable<IOVResponse<StatusBean>> cancelOrderRequest(
            @Query("order_id") String orderId,
            @Query("source_name") String sourceName);

    /**
     * 请求添加历史
     */
    @GET("/bot_iovunicast/audio/addhistory")
    Observable<IOVResponse<Object>> addAudioHistory(
            @Query("offset_ms") String offset,
            @Query("token") String token,
            @Query("sourceId") String sourceId,
            @Query("sourceName") String sourceName);


    /**
     * 获取 分类 列表
     */
    @GET("/bot_iovunicast/ximalaya/categorylist")
    Observable<IOVResponse<List<DcsData>>> getCategoryList();

    /**
     * 删除一条历史记录
     */
    @GET("/bot_iovunicast/audio/delhistory")
    Observable<IOVResponse<List<DcsData>>> deleteHistory(@Query("sourceId") String token);

    /**
     * 获取 支付页面 信息
     */
    @GET("/bot_iovunicast/pay/gotopaypage")
    Observable<IOVResponse<List<DcsData>>> gotoPayPage(@Query("sourceId") String sourceId
            , @Query("sourceName") String sourceName);

    /**
     * 获取 历史记录 内容
     */
    @GET("/bot_iovunicast/audio/gethistorylist")
    Observable<IOVResponse<List<DcsData>>> getHistoryList();

    /**
     * 获取 收藏列表
     */
    @GET("/bot_iovunicast/audio/favorite")
    Observable<IOVResponse<List<DcsData>>> getFavoriteList(@Query("token") String token);

    /**
     * 查询专辑是否已订阅
     */
    @GET("/bot_iovunicast/audio/issubscribe")
    Observable<IOVResponse<List<DcsData>>> isSubscribed(@Query("source_name") String sourceName, @Query("album_id") String albumId);

    /**
     * 获取 订阅列表
     */
    @GET("/bot_iovunicast/audio/getsubscribelist")
    Observable<IOVResponse<List<DcsData>>> getSubscribeList();

    /**
     * 获取 VIP 专区
     */
    @GET("/bot_iovunicast/ximalaya/getvipzone")
    Observable<IOVResponse<List<DcsData>>> getVipZone();

    /**
     * 获取 已购 专辑
     */
    @GET("/bot_iovunicast/ximalaya/getbuyalbums")
    Observable<IOVResponse<List<DcsData>>> getBuyAlbums();

    /**
     * 获取 推荐 单集
     */
    @GET("/bot_iovunicast/ximalaya/recommendtracks")
    Observable<IOVResponse<List<DcsData>>> recommendTracks();

    /**
     * 获取 推荐 专辑
     */
    @GET("/bot_iovunicast/ximalaya/recommendalbums")
    Observable<IOVResponse<List<DcsData>>> recommendAlbums();

    /**
     * 获取 支付页面
     */
    @GET("/bot_iovunicast/pay/gotopaypage")
    Observable<IOVResponse<List<DcsData>>> getPayPage();

}
