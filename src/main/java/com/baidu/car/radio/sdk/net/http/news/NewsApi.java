package com.baidu.car.radio.sdk.net.http.news;

import c.c.f;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import d.e_2;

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
    @f(a = "/bot_iovmusic/news/homepage")
    e_2<IOVResponse<List<DcsData>>> fetchHomepage();

    /**
     * 获取新闻分类
     *
     * @return 新闻分类
     */
    @f(a = "/bot_iovmusic/news/category")
    e_2<IOVResponse<List<DcsData>>> fetchCategories();
}
