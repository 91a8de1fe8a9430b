package com.baidu.car.radio.sdk.video.internal;

import com.baidu.car.radio.sdk.net.http.NetworkCheckInterceptor;
import com.baidu.car.radio.sdk.net.http.TimeoutDns;
import com.baidu.car.radio.sdk.video.internal.bean.HttpResult;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteResultList;
import com.baidu.car.radio.sdk.video.internal.bean.favorite.FavoriteVideoList;
import com.baidu.car.radio.sdk.video.internal.bean.recommend.RecommendVideoList;
import com.baidu.car.radio.sdk.video.internal.bean.search.Data;

import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Manages api to video server.
 */
public interface VideoServerApi {
    Factory FACTORY = Factory.INSTANCE;

    /**
     * Gets a list of recommended videos.
     *
     * @param request parameters.
     * @return a list of recommended videos.
     */
    @GET("iovservice/recommendvideo/recommend")
    Call<HttpResult<RecommendVideoList>> getRecommendVideos(@QueryMap Map<String, String> request);

    /**
     * Gets a list of favorite videos.
     *
     * @param request parameters.
     * @return a list of favorite videos.
     */
    @FormUrlEncoded
    @POST("/iovservice/mainvideo/favoritelist")
    Call<HttpResult<FavoriteVideoList>> getFavoriteVideos(@FieldMap Map<String, String> request);

    /**
     * Sends a favorite request for a video.
     *
     * @param request parameters.
     * @return favorite request result.
     */
    @FormUrlEncoded
    @POST("iovservice/mainvideo/favorite")
    Call<HttpResult<FavoriteResultList>> changeFavoriteState(@FieldMap Map<String, String> request);

    /**
     * Requests server to search videos.
     *
     * @param request parameters.
     * @return search result.
     */
    @GET("iovservice/mainvideo/search")
    Call<HttpResult<Data>> searchVideos(@QueryMap Map<String, String> request);

    /**
     * Creates the api implementation.
     */
    final class Factory {
        /**
         * INSTANCE.
         */
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        /**
         * Creates VideoServerApi implementation using retrofit.
         *
         * @return VideoServerApi implementation.
         */
        public final VideoServerApi createApi() {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new NetworkCheckInterceptor())
                    .addInterceptor(new SigningInterceptor())
                    .dns(new TimeoutDns(5000L))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getHost())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(VideoServerApi.class);
        }
    }
}
