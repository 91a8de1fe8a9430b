package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.http.vip.PremiumOrderData;

/**
 * Orders here return PremiumOrderData, unlike IAudioApi.startOrder, which returns RenderPayResult.
 */
public interface IPremiumVipApi {

    /**
     * force has the same meaning as in the other loaders: true asks for a forced load.
     */
    void loadAllCategories(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载专辑列表
     *
     * @param categoryId 当前分类id
     * @param callback   数据回调
     * @param force      是否强制加载
     */
    void loadAlbums(String categoryId, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force);


    /**
     * 加载分类下对应的专辑列表数据
     *
     * @param categoryId 当前分类列表id
     * @param callback   数据回调
     * @param force      是否强制加载
     */
    void loadCategoryAlbums(String categoryId, CarRadioDataCallback<RenderCategoryAlbumEntity> callback, boolean force);

    /**
     * 加载套餐列表
     *
     * @param callback 数据回调
     */
    void loadAllProduct(CarRadioDataCallback<RenderPayPage> callback);

    /**
     * 开启订单
     *
     * @param productId 产品id
     * @param callback  回调
     */
    void startOrder(String productId, CarRadioDataCallback<PremiumOrderData> callback);

    /**
     * 取消自动支付
     *
     * @param productId 产品id
     * @param callback  回调
     */
    void cancelAutoPay(String productId, CarRadioDataCallback<Boolean> callback);


}
