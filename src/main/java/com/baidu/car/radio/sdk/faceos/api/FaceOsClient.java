package com.baidu.car.radio.sdk.faceos.api;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * faceOS sdk封装接口。
 */
public interface FaceOsClient {

    /**
     * 初始化faceOS sdk。
     *
     * @param context 上下文实例
     * @param listener 账号回调
     */
    void init(Context context, FaceOsAccountListener listener);

    /**
     * 加载faceOS账号。
     */
    void loadAccount();

    /**
     * 退出faceOS账号。
     */
    void logoutAccount();

    /**
     * 打开faceOS登录页面。
     */
    void openLoginPage();

    /**
     * 打开付费页面。
     *
     * @param orderId 订单号
     * @param goodsName 商品名称
     * @param goodsPrice 商品价格
     * @param opfAppId 业务appid
     */
    void openPayPage(@Nullable String orderId,
                     @Nullable String goodsName,
                     @Nullable String goodsPrice,
                     @Nullable String opfAppId);

    /**
     * 打开付费页面，增加续订标识。
     *
     * @param orderId 订单号
     * @param goodsName 商品名称
     * @param goodsPrice 商品价格
     * @param opfAppId 业务appid
     * @param isRenew 是否为续订。{@code true}表示续订，{@code false}表示非续订
     */
    default void openRenewPayPage(@Nullable String orderId,
                                  @Nullable String goodsName,
                                  @Nullable String goodsPrice,
                                  @Nullable String opfAppId,
                                  boolean isRenew) {

    }
}
