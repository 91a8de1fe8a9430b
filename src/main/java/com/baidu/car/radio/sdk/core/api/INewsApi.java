package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

/**
 * 新闻模块对外接口
 */
public interface INewsApi {

    /**
     * 加载新闻首页
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadNewsHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean force);

    /**
     * 加载热榜新闻
     *
     * @param callback 数据回调
     */
    void loadHotNews(CarRadioDataCallback<MediaListEntity> callback);

    /**
     * 加载新闻全部分类
     *
     * @param callback 数据回调
     * @param force    是否强制加载
     */
    void loadNewsAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean force);

    /**
     * 加载新闻列表
     *
     * @param id       新闻列表id
     * @param callback 数据回调
     * @param force    是否强制刷新
     */
    void loadNewsList(String id, CarRadioDataCallback<MediaListEntity> callback, boolean force, boolean useCache);

    /**
     * 搜索新闻
     */
    void searchNews(CarRadioDataCallback<MediaListEntity> callback, String keyword);

}
