/*
 * Declares the Retrofit GET endpoints of the premium flow, each emitting an RxJava Observable of
 * IOVResponse: product list and product types, an access token for a source name, user rights,
 * cancelling auto-renew by order id, and an authorization check.
 */
package com.baidu.car.radio.sdk.net.http.vip;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import rx.Observable;

import java.util.List;

public interface PremiumApi {
    @GET("/bot_iovunicast/mall/getproductlist")
    Observable<IOVResponse<List<DcsData>>> getProductList();

    @GET("/bot_iovunicast/login/accesstoken")
    Observable<IOVResponse<Object>> getAccessToken(@Query("source_name") String sourceName);

    @GET("/bot_iovunicast/mall/getuserrights")
    Observable<IOVResponse<PremiumVipData>> getUserRights();

    @GET("/bot_iovunicast/mall/gettypelist")
    Observable<IOVResponse<List<DcsData>>> getProductTypes();

    @GET("/bot_iovunicast/mall/ordercancelrenew")
    Observable<IOVResponse<PremiumCancelAutoPay>> cancelAutoRenew(@Query("order_id") String orderId);

    @GET("/bot_iovunicast/mall/checkqingtingauth")
    Observable<IOVResponse<PremiumCancelAutoPay>> checkQingtingAuth();

    @GET
    Observable<IOVResponse<PremiumOrderData>> getOrderDataByUrl(@Url String url);
}
