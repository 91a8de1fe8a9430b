/*
 * Wraps blocking calls to a video server into result objects for callers. Each public method
 * builds a string parameter map, gets a fresh API from VideoServerApi.FACTORY and runs the
 * Retrofit call synchronously on the calling thread. Server beans for recommended, searched or
 * favorite videos are copied field by field into ShortVideo objects and returned inside a
 * ShortVideoResult, which becomes successful only once setData gets a non-null list. A null body,
 * a server-reported failure or an exception inside the try returns the result with an error
 * message and no data. favorite and unFavorite share one private path that differs only in the
 * operation code sent.
 */
package com.baidu.car.radio.sdk.video;

import android.os.Build;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Response;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.internal.VideoServerApi;
import com.baidu.car.radio.sdk.video.internal.bean.HttpResult;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteResult;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteResultList;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteVideo;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteVideoList;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteVideoWrapper;
import com.baidu.car.radio.sdk.video.internal.bean.recommend.RecommendVideo;
import com.baidu.car.radio.sdk.video.internal.bean.recommend.RecommendVideoList;
import com.baidu.car.radio.sdk.video.internal.bean.search.Data;
import com.baidu.car.radio.sdk.video.internal.bean.search.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频服务入口
 *
 */
public final class ShortVideoApi {

    private static final String TAG = "ShortVideoApi";

    /**
     * Used only to reach changeFavoriteState, the one instance method; every public entry point is
     * static.
     */
    public static final ShortVideoApi INSTANCE = new ShortVideoApi();

    /**
     * RecommendVideo.isFavorite() is compared against this value, and any other value maps to not
     * favorite.
     */
    private static final long IS_FAVORITE = 1L;

    /**
     * Operation codes sent as the "proc" parameter by changeFavoriteState: 1 for favorite and 2
     * for unFavorite.
     */
    private static final int ADD_FAVORITE = 1;

    private static final int REMOVE_FAVORITE = 2;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ShortVideoApi() {
    }

    /**
     * 获取短视频列表。
     *
     * @param pageNumber 需要请求的页码。
     *
     * @return 短视频列表。
     */
    public static ShortVideoResult<List<ShortVideo>> getRecommendVideoList(int pageNumber, String ...vids) {

        Logger.debug(TAG, "getRecommendVideoList() called with: pageNumber = [" + pageNumber + "]");

        // LinkedHashMap keeps the parameters in insertion order when the call is built.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(pageNumber));
        // The page size is fixed at 20 here, while the favorite list asks for 10.
        params.put("page_size", "20");
        // The prefix is a fixed string and does not depend on the real screen; on API level 30 the
        // value becomes "540_960_android_30_0".
        params.put(
                "ua",
                "540_960_android_" + Build.VERSION.SDK_INT + "_0"
        );
        // Only spaces in MODEL are replaced; for model "A B", device "c" and manufacturer "d" the
        // value is "A_B_c_d".
        params.put(
                "ut",
                Build.MODEL.replace(" ", "_") + '_' + Build.DEVICE + '_' + Build.MANUFACTURER
        );
        // vids is optional and is sent only when at least one id is given, joined by commas with
        // no length limit (-1), so "x" and "y" become "x,y".
        if(!(vids.length==0)){
            params.put("vids", ArraysKt.joinToString(vids, ",", "", "", -1, "...", null));
        }
        // The call is created before the try block, so an exception while building the API reaches
        // the caller instead of the result.
        Call<HttpResult<RecommendVideoList>> call =
                VideoServerApi.FACTORY.createApi().getRecommendVideos(params);

        List<ShortVideo> shortVideos = new ArrayList<>();
        ShortVideoResult<List<ShortVideo>> shortVideoResult = new ShortVideoResult<>();
        try {
            // execute() blocks until the response arrives, and any exception it throws is caught
            // below.
            Response<HttpResult<RecommendVideoList>> response = call.execute();

            // Retrofit gives a null body when the HTTP status is not successful, which is reported
            // as "no response".
            HttpResult<RecommendVideoList> httpResult = response.body();

            if (httpResult == null) {
                shortVideoResult.setErrorMessage("no response");
                return shortVideoResult;
            }

            if (!httpResult.isSuccess()) {
                // The server error number is narrowed to int by the cast; the message is copied as
                // is.
                shortVideoResult.setErrorCode((int) httpResult.getErrNo());
                shortVideoResult.setErrorMessage(httpResult.getErrMsg());
                return shortVideoResult;
            }

            // A null data object or video array throws here, and the catch below turns it into an
            // error message.
            RecommendVideoList recommendVideoList = httpResult.getData();
            RecommendVideo[] recommendVideos = recommendVideoList.getVideoList();

            for (RecommendVideo recommendVideo : recommendVideos) {
                ShortVideo shortVideo = new ShortVideo();

                shortVideo.setVid(recommendVideo.getVid());
                shortVideo.setTitle(recommendVideo.getTitle());
                shortVideo.setCoverUrl(recommendVideo.getCoverUrl());
                shortVideo.setPlayUrl(recommendVideo.getPlayUrl());
                shortVideo.setSourceName(recommendVideo.getSourceName());
                shortVideo.setPublishTime(recommendVideo.getPublishTime());
                shortVideo.setDuration(recommendVideo.getDuration());
                shortVideo.setPlayCount(recommendVideo.getPlayCount());
                shortVideo.setPraiseCount(recommendVideo.getPraiseCount());
                // Only an exact match with IS_FAVORITE marks the video as favorite.
                shortVideo.setFavorite(recommendVideo.isFavorite() == IS_FAVORITE);

                // The avatar stays unset when the server sends no user info.
                if (recommendVideo.getUserInfo() != null) {
                    shortVideo.setUserAvatar(recommendVideo.getUserInfo().getAvatar());
                }
                shortVideo.setType(recommendVideo.getVideoType());


                shortVideos.add(shortVideo);
                Logger.debug(TAG, "getRecommendVideoList: " + shortVideo);
            }

            Logger.debug(TAG, "getRecommendVideoList: size: " + shortVideos.size());

            // setData marks the result successful, and an empty list still counts as success.
            shortVideoResult.setData(shortVideos);
        } catch (Exception e) {
            Logger.error(TAG, "getHomeVideoList: " + e);
            // The message is the exception's toString(), and the error code keeps its default of
            // -1.
            shortVideoResult.setErrorMessage(String.valueOf(e));
        }
        return shortVideoResult;
    }

    /**
     * 搜索短视频。
     *
     * @param keyword 需要搜索的内容。
     * @param pageNumber 需要请求的页码。
     *
     * @return 与搜索结果匹配的短视频列表。
     */
    public static ShortVideoResult<List<ShortVideo>> search(String keyword,
                                                            int pageNumber) {
        Logger.debug(
                TAG,
                "search() called with: keyword = [" + keyword + "], pageNumber = [" + pageNumber + "]"
        );

        Map<String, String> params = new LinkedHashMap<>();
        // Only page and key are sent, with no page size or device fields.
        params.put("page", String.valueOf(pageNumber));
        params.put("key", keyword);

        Call<HttpResult<Data>> call =
                VideoServerApi.FACTORY.createApi().searchVideos(params);

        List<ShortVideo> shortVideos = new ArrayList<>();

        ShortVideoResult<List<ShortVideo>> shortVideoResult = new ShortVideoResult<>();
        try {
            Response<HttpResult<Data>> response = call.execute();
            Logger.debug(TAG, "search: response: " + response);

            HttpResult<Data> httpResult = response.body();

            if (httpResult == null) {
                Logger.error(TAG, "search: response httpResult is null.");
                shortVideoResult.setErrorMessage("no response");
                return shortVideoResult;
            }

            if (!httpResult.isSuccess()) {
                shortVideoResult.setErrorCode((int) httpResult.getErrNo());
                shortVideoResult.setErrorMessage(httpResult.getErrMsg());
                return shortVideoResult;
            }
            Data data = httpResult.getData();

            Logger.debug(TAG, "search: searchResultEntity: " + data);

            // A missing video list is not an error here: the result succeeds with an empty list.
            List<Video> videos = data.getVideoList();
            if (videos == null) {
                Logger.error(TAG, "search: videoList is null.");
                shortVideoResult.setData(shortVideos);
                return shortVideoResult;
            }

            for (Video video : videos) {
                ShortVideo shortVideo = new ShortVideo();

                shortVideo.setVid(video.getVid());
                shortVideo.setTitle(video.getTitle());
                // The search bean uses different field names: poster becomes the cover URL and
                // videoUrl the play URL.
                shortVideo.setCoverUrl(video.getPoster());
                shortVideo.setPlayUrl(video.getVideoUrl());
                // A missing duration is stored as 0 rather than null.
                Long duration = video.getDuration();
                if (duration == null) {
                    duration = 0L;
                }
                shortVideo.setDuration(duration);
                shortVideo.setSourceName(video.getSource());
                shortVideo.setPlayCount(video.playedCount());
                // The search bean gives a boolean directly, so no comparison with IS_FAVORITE is
                // needed. Publish time, praise count and type are not set for search results.
                shortVideo.setFavorite(video.isFavorite());

                if (video.getUserInfo() != null) {
                    shortVideo.setUserAvatar(video.getUserInfo().getAvatar());
                }

                shortVideos.add(shortVideo);
            }

            shortVideoResult.setData(shortVideos);
        } catch (Exception e) {
            Logger.error(TAG, "search: " + e);
            shortVideoResult.setErrorMessage(String.valueOf(e));
        }

        return shortVideoResult;
    }

    /**
     * 获取收藏的短视频列表。
     *
     * @param pageNumber 需要请求的页码。
     *
     * @return 短视频列表
     *
     * 获取到的短视频状态为收藏状态。
     */
    public static ShortVideoResult<List<ShortVideo>> getFavoriteVideoList(int pageNumber) {
        Logger.debug(
                TAG,
                "getFavoriteVideoList() called with: pageNumber = [" + pageNumber + "]"
        );

        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(pageNumber));
        // The favorite list pages by 10 items.
        params.put("page_size", "10");
        // The video_type filter is fixed to the comma-separated list "2,3".
        params.put(
                "video_type",
                "2,3"
        );

        Call<HttpResult<FavoriteVideoList>> call =
                VideoServerApi.FACTORY.createApi().getFavoriteVideos(params);


        List<ShortVideo> shortVideoList = new ArrayList<>();

        ShortVideoResult<List<ShortVideo>> shortVideoResult = new ShortVideoResult<>();
        try {
            Response<HttpResult<FavoriteVideoList>> response = call.execute();

            HttpResult<FavoriteVideoList> httpResult = response.body();
            if (httpResult == null) {
                shortVideoResult.setErrorMessage("no response");
                return shortVideoResult;
            }

            if (!httpResult.isSuccess()) {
                shortVideoResult.setErrorCode((int) httpResult.getErrNo());
                shortVideoResult.setErrorMessage(httpResult.getErrMsg());
                return shortVideoResult;
            }

            FavoriteVideoList favoriteVideos = httpResult.getData();
            // A null data object or array throws on videos.length, and the catch turns that into
            // an error message.
            FavoriteVideoWrapper[] videos = favoriteVideos.getVideoList();
            Logger.debug(TAG, "getFavoriteVideoList: " + videos.length);

            for (FavoriteVideoWrapper favoriteVideoWrapper : videos) {
                // Each entry wraps the actual video bean, which is unwrapped before copying.
                FavoriteVideo favoriteVideo = favoriteVideoWrapper.getVideo();

                ShortVideo shortVideo = new ShortVideo();

                shortVideo.setVid(favoriteVideo.getVid());
                shortVideo.setTitle(favoriteVideo.getTitle());
                shortVideo.setCoverUrl(favoriteVideo.getCoverUrl());
                shortVideo.setPlayUrl(favoriteVideo.getPlayUrl());
                shortVideo.setDuration(favoriteVideo.getDuration());
                shortVideo.setSourceName(favoriteVideo.getSourceName());
                shortVideo.setPublishTime(favoriteVideo.getPublishTime());
                shortVideo.setPlayCount(favoriteVideo.getPlayCount());
                shortVideo.setPraiseCount(favoriteVideo.getPraiseCount());
                // Every item here comes from the favorite list, so the flag is set true instead of
                // being read from the bean.
                shortVideo.setFavorite(true);

                if (favoriteVideo.getUserInfo() != null) {
                    shortVideo.setUserAvatar(favoriteVideo.getUserInfo().getAvatar());
                }
                shortVideo.setType(favoriteVideo.getVideoType());


                shortVideoList.add(shortVideo);
            }

            shortVideoResult.setData(shortVideoList);
        } catch (Exception e) {
            Logger.error(TAG, "getFavoriteVideoList: " + e);
            shortVideoResult.setErrorMessage(String.valueOf(e));
        }

        return shortVideoResult;
    }

    /**
     * 收藏视频。
     *
     * @param videos 收藏的视频。
     *
     * @return 返回的视频是否收藏成功。
     */
    public static ShortVideoResult<Boolean> favorite(ShortVideo... videos) {
        // Calling this with no videos returns an error result without contacting the server.
        return INSTANCE.changeFavoriteState(ADD_FAVORITE, videos);
    }

    /**
     * 取消收藏。
     *
     * @param videos 需要取消收藏的视频列表。
     *
     * @return 返回视频是否成功取消收藏。
     */
    public static ShortVideoResult<Boolean> unFavorite(ShortVideo... videos) {
        return INSTANCE.changeFavoriteState(REMOVE_FAVORITE, videos);
    }

    /**
     * 改变短视频收藏状态。
     *
     * @param operationType 操作类型。
     * @param videos 要改变状态的短视频。
     *
     * @return 返回短视频改变状态是否成功。
     */
    private ShortVideoResult<Boolean> changeFavoriteState(int operationType,
                                                             ShortVideo... videos) {
        Logger.debug(TAG, "changeFavoriteState: operation type: " + operationType);

        ShortVideoResult<Boolean> result = new ShortVideoResult<>();

        // A null or empty varargs array returns early with only an error message, so no request is
        // made.
        boolean isEmpty = videos == null || videos.length == 0;
        if (isEmpty) {
            result.setErrorMessage("there is no video to deal with");
            return result;
        }

        Map<String, String> params = new LinkedHashMap<>();
        params.put("proc", String.valueOf(operationType));

        List<String> favoriteIds = new ArrayList<>();
        for (ShortVideo video : videos) {
            // Each id joins the video type and vid with an underscore; type 2 with vid "abc" gives
            // "2_abc".
            favoriteIds.add(video.getType() + "_" + video.getVid());
        }

        // Ids are comma-joined with no limit, for example "2_abc,3_def".
        params.put(
                "vids",
                CollectionsKt.joinToString(favoriteIds, ",", "", "", -1, "...", null));
        // Like the list calls, this is created outside the try block, so errors building the API
        // propagate to the caller.
        Call<HttpResult<FavoriteResultList>> call =
                VideoServerApi.FACTORY.createApi().changeFavoriteState(params);
        try {

            Response<HttpResult<FavoriteResultList>> response = call.execute();

            HttpResult<FavoriteResultList> httpResult = response.body();
            Logger.debug(TAG, "changeFavoriteState: " + httpResult);

            if (httpResult == null) {
                result.setErrorMessage("no response");
                return result;
            }

            if (!httpResult.isSuccess()) {
                result.setErrorCode((int) httpResult.getErrNo());
                result.setErrorMessage(httpResult.getErrMsg());
                return result;
            }

            FavoriteResultList favoriteResultList = httpResult.getData();
            // The per-video entries are only logged and not checked, so a server-level success
            // reports true for the whole batch.
            FavoriteResult[] favoriteResult = favoriteResultList.getFavoriteList();

            for (FavoriteResult favorite : favoriteResult) {
                Logger.debug(TAG, "changeFavoriteState: " + favorite);
            }

            // setData(true) also switches the error code to success.
            result.setData(true);
        } catch (Exception e) {
            Logger.error(TAG, "changeFavoriteState: " + e);
            result.setErrorMessage(String.valueOf(e));
        }

        return result;
    }
}
