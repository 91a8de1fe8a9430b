package com.baidu.car.radio.sdk.net.http.vip;

import a.m;

import c.c.f;
import c.c.t;
import c.c.y;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import d.e_2;

import java.util.List;

@m
public interface PremiumApi {
    @f(a = "/bot_iovunicast/mall/getproductlist")
    e_2<IOVResponse<List<DcsData>>> getProductList();

    @f(a = "/bot_iovunicast/login/accesstoken")
    e_2<IOVResponse<Object>> getAccessToken(@t(a = "source_name") String sourceName);

    @f(a = "/bot_iovunicast/mall/getuserrights")
    e_2<IOVResponse<PremiumVipData>> getUserRights();

    @f(a = "/bot_iovunicast/mall/gettypelist")
    e_2<IOVResponse<List<DcsData>>> getProductTypes();

    /**
     * Returns PremiumCancelAutoPay, whose isSuccess holds the outcome.
     */
    @f(a = "/bot_iovunicast/mall/ordercancelrenew")
    e_2<IOVResponse<PremiumCancelAutoPay>> cancelAutoRenew(@t(a = "order_id") String orderId);

    /**
     * Reuses PremiumCancelAutoPay as a boolean result. purchaseProduct branches on its isSuccess.
     */
    @f(a = "/bot_iovunicast/mall/checkqingtingauth")
    e_2<IOVResponse<PremiumCancelAutoPay>> checkQingtingAuth();

    /**
     * No fixed path. The caller passes the whole target, and purchaseProduct passes its productId
     * here.
     */
    @f
    e_2<IOVResponse<PremiumOrderData>> getOrderDataByUrl(@y String url);
}
