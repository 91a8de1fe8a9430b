/*
 * Short-video contract: recommended and favorite lists load by index and search loads by query and
 * page, all asynchronously; adding and removing favorites are synchronous varargs calls that
 * return a boolean.
 */
package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.video.ShortVideo;

import java.util.List;

/**
 * 短视频接口
 */
public interface IShortVideoApi {

    void loadRecommendVideoList(int indexes, CarRadioDataCallback<List<ShortVideo>> callback);

    void loadFavoriteVideoList(int indexes, CarRadioDataCallback<List<ShortVideo>> callback);

    void search(String queryString, int page,  CarRadioDataCallback<List<ShortVideo>> callback);

    boolean addFavorite(ShortVideo... video);

    boolean removeFavorite(ShortVideo... video);
}
