package com.baidu.car.radio.sdk.net.http.music;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginQrCodeData;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;

import rx.Observable;

/**
 * 音乐相关接口
 */
public interface MusicApi {
    /**
     * 登录用户信息
     *
     * @return 返回的用户登录信息
     */
    @GET("/v20161223/iov/userinfo")
    Call<String> fetchUserInfo();

    /**
     * 登录二维码
     *
     * @param type 音乐平台
     * @return 返回二维码数据
     */
    @GET("/v20161223/iov/loginqrcode")
    Observable<DumiResult<QQMusicLoginQrCodeData>> fetchLoginQrCode(@Query("type") String type);

    /**
     * 获取开发者授权登录信息
     *
     * @param type    音乐平台
     * @param appAuth app授权码
     * @return 开发者登录信息
     */
    // The login answers at the host's root; Retrofit refuses an empty path.
    @GET("/")
    Observable<DumiResult<QQMusicLoginResult>> login(@Query("type") String type,
                                              @Query("app_auth") String appAuth);

    /**
     * 登出用户
     *
     * @param token token数据
     * @return 由服务器返回的数据表示操作结果
     */
    @GET("/v20161223/iov/logout?version=V2")
    Observable<DumiResult<Object>> logout(@Query("token") String token);

    /**
     * 获取扫码结果
     *
     * @param authCode 登录凭证
     * @return 扫码结果
     */
    @GET("/v20161223/iov/authpoll")
    Observable<DumiResult<QQMusicLoginScanResult>> pollLoginScan(@Query("auth_code") String authCode);

    /**
     * 获取歌词
     *
     * @param lyricUrl 歌词url
     * @return 歌词
     */
    @GET
    Observable<DumiResult<LyricContent>> fetchLyricByUrl(@Url String lyricUrl);

    /**
     * 查询歌曲的歌词
     *
     * @param sourceId 歌曲ID
     * @return 歌曲歌词
     */
    @GET("/bot_iovmusic/api/getsonglyric")
    Observable<DumiResult<LyricContent>> fetchSongLyric(@Query("sourceId") String sourceId);
}
