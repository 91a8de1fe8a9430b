/*
 * Passes short-video favorites, list loading and search on to static ShortVideoApi calls, and each
 * call runs synchronously on the caller's thread. The list and search methods call onStart, block
 * on the fetch, and then report either the result's data or its error code and message. Adding and
 * removing favorites returns only the success flag.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.IShortVideoApi;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.sdk.video.ShortVideoApi;
import com.baidu.car.radio.sdk.video.ShortVideoResult;

import java.util.List;

public class ShortVideoApiImpl implements IShortVideoApi {
    private static final String TAG = "ShortVideoApiImpl";

    @Override
    public boolean addFavorite(ShortVideo... videos) {
        // Only the success flag is returned; the result's error code and message are dropped.
        ShortVideoResult result = ShortVideoApi.favorite(videos);
        return result.isSuccess();
    }

    @Override
    public void loadFavoriteVideoList(
            int pageNumber, CarRadioDataCallback<List<ShortVideo>> callback) {
        Logger.debug(TAG, "loadFavoriteVideoList() called with: pageNumber = ["
                + pageNumber + "], callback = [" + callback + "]");
        // The callback must be non-null; onStart fires before the blocking fetch, so callers see
        // it even if the fetch takes long.
        callback.onStart();
        ShortVideoResult result = ShortVideoApi.getFavoriteVideoList(pageNumber);
        if (result.isSuccess()) {
            ((CarRadioDataCallback) callback).onSuccess(result.getData());
        } else {
            callback.onFailed(result.getErrorCode(), result.getErrorMessage());
        }
    }

    @Override
    public void loadRecommendVideoList(
            int pageNumber, CarRadioDataCallback<List<ShortVideo>> callback) {
        Logger.debug(TAG, "loadRecommendVideoList() called with: "
                + "pageNumber = [" + pageNumber + "], callback = [" + callback + "]");
        callback.onStart();
        // The page number is passed on unchanged; paging rules belong to ShortVideoApi.
        ShortVideoResult result = ShortVideoApi.getRecommendVideoList(pageNumber);
        Logger.debug(TAG, "loadRecommendVideoList: " + result.isSuccess());
        if (result.isSuccess()) {
            ((CarRadioDataCallback) callback).onSuccess(result.getData());
        } else {
            callback.onFailed(result.getErrorCode(), result.getErrorMessage());
        }
    }

    @Override
    public boolean removeFavorite(ShortVideo... videos) {
        // Like addFavorite, a failure gives false with no error details.
        ShortVideoResult result = ShortVideoApi.unFavorite(videos);
        return result.isSuccess();
    }

    @Override
    public void search(
            String keyword, int pageNumber, CarRadioDataCallback<List<ShortVideo>> callback) {
        Logger.debug(TAG, "search() called with: keyword = [" + keyword + "], pageNumber = ["
                + pageNumber + "], callback = [" + callback + "]");
        callback.onStart();
        // The keyword and page number are passed on unchanged, and the result is delivered through
        // the same success and failure path as the list loaders.
        ShortVideoResult result = ShortVideoApi.search(keyword, pageNumber);
        if (result.isSuccess()) {
            ((CarRadioDataCallback) callback).onSuccess(result.getData());
        } else {
            callback.onFailed(result.getErrorCode(), result.getErrorMessage());
        }
    }
}
