package com.baidu.car.radio.sdk.net.http.news;

import retrofit2.http.GET;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import rx.Observable;

import java.util.List;

/**
 * 新闻的相关接口
 */
public interface NewsApi {
    /**
     * 获取新闻首页
     *
     * @return 新闻首页
     */
    @GET("/bot_iovmusic/news/homepage")
    Observable<IOVResponse<List<DcsData>>> fetchHomepage();

    /**
     * 获取新闻分类
     *
     * @return 新闻分类
     */
    @GET("/bot_iovmusic/news/category")
    Observable<IOVResponse<List<DcsData>>> fetchCategories();
}
